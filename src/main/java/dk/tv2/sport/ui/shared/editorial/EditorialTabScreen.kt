/*
 * Connects the editorial tab view to a view model that its factory creates for each urn. Because
 * the urn is the key, each urn gets its own instance.
 */
package dk.tv2.sport.ui.shared.editorial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dk.tv2.sport.util.ViewAction

@Composable
fun EditorialTabScreen(
  urn: String,
  onAction: (ViewAction) -> Unit,
  modifier: Modifier = Modifier,
  viewModel: EditorialTabViewModel = hiltViewModel<EditorialTabViewModel, EditorialTabViewModel.Companion.EditorialTabViewModelFactory>(key = urn) { factory -> factory.create(urn = urn) }
) {
  // Collection pauses while the lifecycle is below started, and each new state recomposes this
  // screen.
  val state: EditorialViewState by viewModel.state.collectAsStateWithLifecycle()
  EditorialTabView(state = state, onAction = onAction, modifier = modifier, onResolverAction = viewModel::onResolverAction)
}
