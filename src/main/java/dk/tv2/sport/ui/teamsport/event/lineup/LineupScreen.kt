/*
 * Shows a match lineup as a scrolling list, driven by a view model created for the given urn. The
 * view model's state is collected with lifecycle awareness, and the list shows one of three
 * things: a loading indicator, an empty-data message, or one resolved item per content entry.
 * Lifecycle effects send connect and disconnect actions to the view model, while actions from the
 * items go to the caller's onAction.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import dk.tv2.sport.ui.teamsport.event.lineup.LineupScreenViewModel.Companion.LineupScreenViewModelFactory
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction

@Composable
fun LineupScreen(
    urn: String,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LineupScreenViewModel = hiltViewModel<LineupScreenViewModel, LineupScreenViewModelFactory> { factory -> factory.create(urn) },
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates are not read in the
    // background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The live stream connects on every resume and disconnects on pause, so it runs only while the
    // screen is in the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(ViewAction.ConnectSSE)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        viewModel.onAction(ViewAction.DisConnectSSE)
    }
    // The list state is remembered across recompositions, so the scroll position survives state
    // updates.
    val listState = rememberLazyListState()
    Column {
        // The caller's modifier is chained after the fixed fill and padding, so any size or
        // padding it sets applies inside them.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 12.dp,
                    vertical = 16.dp,
                ).then(modifier),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Loading is checked first, so content that is still empty while loading shows the
            // loading screen rather than the empty message.
            when {
                state.isLoading -> {
                    item {
                        LoadingScreen()
                    }
                }

                state.content.isEmpty() -> {
                    item {
                        EmptyDataScreen(
                            title = stringResource(id = R.string.empty_screen_title_text),
                            subtitle = stringResource(id = R.string.empty_screen_subtitle_text),
                        )
                    }
                }

                else -> {
                    val content = state.content
                    // No key is passed, so items are identified only by their position in the
                    // content list.
                    items(count = state.content.size) { index ->
                        // Resolver actions are ignored here; view actions go to the caller
                        ResolveSportViewItems(content[index], { }, onAction)
                    }
                }
            }
        }
    }
}
