/*
 * Hosts screens in a Material Scaffold and shows a snackbar offering a restart once an update has
 * been downloaded. The activity-scoped view model's state decides when the snackbar appears, and
 * its action calls back into that view model; the bar and content pass straight through.
 */
package dk.tv2.sport.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import dk.tv2.android.core.common.activity.findActivity

@Composable
fun SportScaffold(
    navController: NavHostController,
    bottomBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    // Scoped to the hosting activity so the view model is shared across screens
    mainViewModel: MainViewModel = hiltViewModel(
        viewModelStoreOwner = LocalContext.current.findActivity() as ViewModelStoreOwner,
    ),
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made then are
    // picked up on return.
    val state by mainViewModel.state.collectAsStateWithLifecycle()

    val snackbarText = "En opdatering er lige blevet downloadet"
    if (state.showAutoUpdateSnackbar) {
        // Keyed on the host state, so it runs once while the flag stays true and is cancelled if
        // the flag clears.
        LaunchedEffect(scaffoldState.snackbarHostState) {
            val result = scaffoldState.snackbarHostState.showSnackbar(
                message = snackbarText,
                actionLabel = "Genstart",
            )
            // Dismissal by timeout or swipe does nothing, so the update is not completed.
            if (result == SnackbarResult.ActionPerformed) {
                mainViewModel.onCompleteUpdate()
            }
        }
    }

    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        bottomBar = bottomBar,
        content = content,
    )
}
