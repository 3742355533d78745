/*
 * Shows the incidents of one event, chosen by urn. A view model bound to that urn supplies state,
 * which is collected with lifecycle awareness. Resume and pause events switch the view model's
 * live connection on and off. The state is then drawn as a lazy list that shows loading, empty, or
 * one resolved view per content item.
 */
package dk.tv2.sport.ui.teamsport.event.incidents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction

@Composable
fun EventIncidentScreen(
    urn: String,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EventIncidentViewModel = hiltViewModel<EventIncidentViewModel,
            EventIncidentViewModel.Companion.EventIncidentViewModelFactory> { factory ->
        factory.create(urn)
    }
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes recompose only a
    // visible screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The list state is remembered across recompositions, so the scroll position survives live
    // content updates.
    val listState = rememberLazyListState()

    // The live connection opens on each resume and closes on pause, so updates arrive only while
    // the screen is in the foreground.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(ViewAction.ConnectSSE)
    }
    LifecycleEventEffect(event = Lifecycle.Event.ON_PAUSE) {
        viewModel.onAction(ViewAction.DisConnectSSE)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier is chained after the fixed fill and padding, and the outer Column
        // uses a plain Modifier, so caller modifiers affect only this list.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .then(modifier),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Loading is checked first, so an empty list shows the spinner during a load; the
            // empty screen appears only once loading ends with zero items.
            when {
                state.isLoading -> {
                    item { LoadingScreen() }
                }

                state.content.isEmpty() -> {
                    item {
                        EmptyDataScreen(
                            title = stringResource(R.string.empty_screen_title_text),
                            subtitle = stringResource(R.string.empty_screen_subtitle_text)
                        )
                    }
                }

                else -> {
                    val content = state.content
                    // Each entry is one lazy item: three entries give indices 0 to 2, each read
                    // from the local copy of the list whose size was passed.
                    items(state.content.size) { index ->
                        val item = content[index]
                        // The empty resolver callback drops resolver actions, so only general view
                        // actions reach the caller's onAction.
                        ResolveSportViewItems(
                            viewItem = item,
                            onResolverAction = {},
                            onAction = onAction
                        )
                    }
                }
            }
        }
    }
}
