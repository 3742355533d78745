/*
 * Shows a scrollable list of cycling event items for one urn, fed by a view model built through a
 * Hilt assisted factory. The view model's state flow drives the list, and the screen's lifecycle
 * tells the view model when to open and close its SSE connection. Item actions are split:
 * notification toggles go to the view model, and all other actions go to the caller.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction

@Composable
fun CyclingEventsScreen(
    urn: String,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CyclingEventsViewModel = hiltViewModel<CyclingEventsViewModel, CyclingEventsViewModel.Companion.CyclingEventsViewModelFactory> {
        // The screen's urn is passed to the assisted factory, so the view model is created for
        // this event.
        it.create(urn)
    },
) {
    // Collection stops while the lifecycle is below STARTED, so state updates are not collected
    // while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once when the screen enters composition, not on recomposition or
    // on later resumes.
    LaunchedEffect(Unit, block = {
        viewModel.onScreenResumedOrBecameActive()
    })
    // The SSE connection is opened every time the screen resumes and closed when it pauses.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(ViewAction.ConnectSSE)
    }
    LifecycleEventEffect(event = Lifecycle.Event.ON_PAUSE) {
        viewModel.onAction(ViewAction.DisConnectSSE)
    }
    val listState = rememberLazyListState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier is chained after the built-in padding, so any padding it adds
        // stacks on top of the 12 dp and 16 dp insets.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .then(modifier),
            verticalArrangement = Arrangement.Absolute.spacedBy(16.dp),
            state = listState,
        ) {
            if (state.isLoading) {
                item {
                }
            }
            // Because of the loading check, a loading state that already has content takes the
            // else branch and still lists that content.
            if (state.content.isNullOrEmpty() && !state.isLoading) {
                item(content = {
                })
            } else {
                state.content?.let { content ->
                    items(content.size) { index ->
                        val item = content[index]
                        ResolveSportViewItems(viewItem = item, onResolverAction = { resolverAction ->
                        }, onAction = { action ->
                            // Notification toggles are handled by the view model, everything else by the caller
                            if (action is ViewAction.SetMatchNotificationAction) {
                                viewModel.onAction(action)
                            } else {
                                onAction(action)
                            }
                        })
                    }
                }
            }
        }
    }
}
