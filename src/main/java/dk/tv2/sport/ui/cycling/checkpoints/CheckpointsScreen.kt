/*
 * Hosts the checkpoint list for one urn: it builds a view model from that urn, ties the view
 * model's live stream to the screen's start and stop events, and renders the collected state
 * through CheckpointsView.
 */
package dk.tv2.sport.ui.cycling.checkpoints

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.sport.util.ViewAction

@Composable
fun CheckpointsScreen(
    urn: String,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CheckpointsViewModel = hiltViewModel<CheckpointsViewModel, CheckpointsViewModel.Companion.CheckpointsViewModelFactory>(
        creationCallback = { factory -> factory.create(urn) }
    )
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Each start, including a return from the background, asks the view model to open the stream
    // again.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.onAction(ViewAction.ConnectSSE)
    }
    // Disconnects on stop, so the stream is closed whenever the screen is no longer visible.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.onAction(ViewAction.DisConnectSSE)
    }

    // Item actions go to the caller's onAction, not to the view model.
    CheckpointsView(state = state, onAction = onAction, modifier = modifier)
}
