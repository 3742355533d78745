/*
 * Builds My Page as one lazy list: a heading, the rows CoreMyPageViewModel picks for the app, a
 * logout row while the user is logged in, and the version line. Row clicks go to
 * CoreNavigationViewModel, which is fetched from the activity's ViewModelStoreOwner, so it is the
 * activity-scoped instance. The My Page and login view models come from the nearest owner.
 */
package dk.tv2.android.core.ui.mypage

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.common.activity.findActivity
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.ui.login.feature.LoginFeatureViewModel
import dk.tv2.android.core.ui.mypage.composables.CoreMyPageRow
import dk.tv2.android.core.ui.navigation.CoreNavigationState
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel

/**
 * My Page: the app's rows, logging out, and the app's version. A row click goes to the app as a
 * [CoreNavigationState.MyPageRowClick] through the activity's navigation view model.
 */
@Composable
fun CoreMyPageScreen(
    appIdentifier: AppIdentifier,
    version: String,
    modifier: Modifier = Modifier,
    viewModel: CoreMyPageViewModel = hiltViewModel(),
    navigationViewModel: CoreNavigationViewModel = hiltViewModel(LocalContext.current.findActivity() as ViewModelStoreOwner),
    loginViewModel: LoginFeatureViewModel = hiltViewModel(),
) {
    // Collection pauses below the STARTED state. A login change recomposes the list and adds or
    // drops the logout row.
    val isLoggedIn by loginViewModel.isLoggedIn.collectAsStateWithLifecycle()
    Surface(modifier.fillMaxSize()) {
        LazyColumn {
            item { Text("Min side", style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(16.dp)) }
            // For SPORT this gives four rows; for any other app it gives all twelve items in
            // declaration order.
            items(viewModel.rows(appIdentifier)) { item ->
                CoreMyPageRow(title = item.title, onClick = { navigationViewModel.onEvent(CoreNavigationState.MyPageRowClick(item)) })
            }
            // The click calls logout directly, and nothing here waits for its result.
            if (isLoggedIn) item { CoreMyPageRow(title = "Log ud", onClick = loginViewModel::onLogoutClick) }
            item { Text("Version $version", style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(16.dp)) }
        }
    }
}
