/*
 * Renders the developer mode screen from a DeveloperModeState that a Hilt view model exposes and
 * the screen collects with lifecycle awareness. The stateless content composable lays out two
 * titled sections in a lazy list: a row of radio buttons for server endpoints and a checkbox for
 * debug native ads, both disabled while isLoading is true. Taps go back through callbacks stored
 * on the state itself. When the state sets shouldRestartApp, the screen relaunches the app's
 * launcher activity in a fresh task and ends the process.
 */
package dk.tv2.android.core.ui.mypage.developermode

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.ui.mypage.composables.CoreMyPageSectionTitle

/**
 * Developer mode: the server endpoint and the debug native ads switch. Once a new endpoint is
 * saved the app starts again, so every client is built for it.
 */
@Composable
fun CoreDeveloperModeScreen(
  modifier: Modifier = Modifier,
  viewModel: DeveloperModeViewModel = hiltViewModel(),
) {
  val state by viewModel.state.collectAsStateWithLifecycle()
  val context = LocalContext.current
  // Keyed on the flag, so the effect reruns only when it changes; the inner check keeps a false
  // value from restarting the app on first composition.
  LaunchedEffect(state.shouldRestartApp) {
    if (state.shouldRestartApp) context.restartApp()
  }
  DeveloperModeScreenContent(state = state, modifier = modifier)
}

/**
 * Does nothing if the package has no launch intent. Otherwise it starts the launcher activity in a
 * task cleared of existing activities, then exits the process with status 0, so all in-memory
 * state, including singleton-scoped objects, is created anew on the next start.
 */
private fun Context.restartApp() {
  val component = packageManager.getLaunchIntentForPackage(packageName)?.component ?: return
  startActivity(Intent.makeRestartActivityTask(component))
  Runtime.getRuntime().exit(0)
}

@Composable
@Preview(showBackground = true)
internal fun DeveloperModeScreenPreview() {
  MaterialTheme {
    Surface {
      // With an empty endpoint list and loading off, the preview shows both section titles and an
      // enabled checkbox but no radio buttons.
      DeveloperModeScreenContent(
        state = DeveloperModeState(
          endpoints = emptyList(),
          selectedEndpoint = null,
          isDebugNativeAd = false,
          isLoading = false,
          onEndpointClick = {},
          onIsDebugNativeAdClick = {},
          shouldRestartApp = false
        )
      )
    }
  }
}

@Composable
internal fun DeveloperModeScreenContent(
  state: DeveloperModeState,
  modifier: Modifier = Modifier
) {

  LazyColumn(modifier = modifier) {
    val listScope = this

    listScope.item {
      CoreMyPageSectionTitle(
        title = "Server (restarts the app)",
        modifier = Modifier
          .animateItem()
          .padding(start = 16.dp, end = 0.dp, top = 28.dp, bottom = 12.dp)
      )
    }

    listScope.item {
      ServerSelector(
        endpoints = state.endpoints,
        selectedEndpoint = state.selectedEndpoint,
        isLoading = state.isLoading,
        onEndpointClick = state.onEndpointClick
      )
    }

    listScope.item {
      CoreMyPageSectionTitle(
        title = "Override",
        modifier = Modifier
          .animateItem()
          .padding(start = 16.dp, end = 0.dp, top = 28.dp, bottom = 12.dp)
      )
    }

    listScope.item {
      DebugNativeAdButton(
        isLoading = state.isLoading,
        isDebugNativeAd = state.isDebugNativeAd,
        onIsDebugNativeAdClick = state.onIsDebugNativeAdClick
      )
    }
  }
}

@Composable
private fun ServerSelector(
    endpoints: List<ServerEndpoint>,
    selectedEndpoint: ServerEndpoint?,
    isLoading: Boolean,
    onEndpointClick: (ServerEndpoint) -> Unit
) {

  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.SpaceAround,
    modifier = Modifier
      .fillMaxWidth()
      .wrapContentHeight()
  ) {
    // Emits one label-and-radio pair per endpoint in list order; an empty list leaves the row
    // blank.
    endpoints.map {
      Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
      ) {
        Text(
          text = it.name,
          style = MaterialTheme.typography.labelMedium,
          color = MaterialTheme.colorScheme.onSurface
        )
        RadioButton(
          selected = it == selectedEndpoint,
          enabled = !isLoading,
          onClick = { onEndpointClick(it) }
        )
      }
    }
  }
}

@Composable
private fun DebugNativeAdButton(
  isLoading: Boolean,
  isDebugNativeAd: Boolean,
  onIsDebugNativeAdClick: () -> Unit
) {

  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.SpaceAround,
    modifier = Modifier
      .fillMaxWidth()
      .wrapContentHeight()
  ) {

    Checkbox(
      checked = isDebugNativeAd,
      enabled = !isLoading,
      onCheckedChange = { onIsDebugNativeAdClick() }
    )
    Text(
      text = "Debug Native Ads",
      modifier = Modifier.weight(1F),
      style = MaterialTheme.typography.labelMedium,
      color = MaterialTheme.colorScheme.onSurface
    )
  }
}
