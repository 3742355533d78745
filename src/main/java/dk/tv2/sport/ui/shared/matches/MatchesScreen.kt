/*
 * Connects a matches view to a view model built for the given urn, and collects its state in a
 * lifecycle-aware way. Notification actions go to the view model first, and then every action is
 * passed on to the caller.
 */
package dk.tv2.sport.ui.shared.matches

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import dk.tv2.sport.util.ViewAction

@Composable
fun MatchesScreen(
    urn: String,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MatchesViewModel = hiltViewModel<MatchesViewModel, MatchesViewModel.Companion.MatchesViewModelFactory> { factory ->
        factory.create(urn)
    },
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The key is Unit, so this runs once on first composition and not on later resumes.
    LaunchedEffect(Unit) {
        viewModel.onScreenResumedOrBecameActive()
    }
    // The live stream connects on each resume and disconnects on each pause.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(ViewAction.ConnectSSE)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        viewModel.onAction(ViewAction.DisConnectSSE)
    }

    MatchesView(
        state = state,
        onAction = {
            if (it is ViewAction.SetMatchNotificationAction) {
                // All other actions skip the view model and go only to the caller.
                viewModel.onAction(it)
            }
            onAction(it)
        },
        modifier = modifier
    )
}
