/*
 * Builds OverViewViewModel through Hilt for the given urn, collects its state with lifecycle
 * awareness, and passes each state plus both callbacks to OverViewView.
 */
package dk.tv2.sport.ui.shared.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dk.tv2.sport.util.ViewAction

@Composable
fun OverViewScreen(
    urn: String,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OverViewViewModel = hiltViewModel<OverViewViewModel, OverViewViewModel.Companion.OverViewViewModelFactory> { factory ->
        factory.create(urn)
    },
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so the refresh runs once each time this enters composition, not on every
    // recomposition or when urn changes.
    LaunchedEffect(Unit) { viewModel.updateOverView() }

    OverViewView(
        state = state,
        onAction = onAction,
        onResolverAction = viewModel::onResolverAction,
        modifier = modifier,
    )
}
