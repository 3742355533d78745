/*
 * Renders a scrollable list of match events from a MatchesScreenState. It shows a spinner while
 * loading, an error message when the loaded list is empty, and one view per event otherwise. The
 * list's scroll state survives recomposition and animates to state.todayIndex whenever that index
 * or the event count changes. Actions from each event view go straight to onAction.
 */
package dk.tv2.sport.ui.shared.matches

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.tv2.sport.R
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction

@Composable
fun MatchesView(
    state: MatchesScreenState,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val loading = state.isLoading
    val content = state.content

    val scrollState = rememberLazyListState()

    // Scroll to today's match whenever the index or the number of events changes
    LaunchedEffect(state.todayIndex, content?.events?.size) {
        // A negative index skips the scroll. Changing either key cancels and restarts the effect,
        // so a reload that changes the event count scrolls again.
        if (state.todayIndex >= 0) {
            scrollState.animateScrollToItem(state.todayIndex)
        }
    }

    Column {
        // The list's own fill and padding come first, and the caller's modifier is chained after
        // them.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = 12.dp,
                        vertical = 16.dp,
                    ).then(modifier),
            state = scrollState,
            verticalArrangement = Arrangement.Absolute.spacedBy(16.dp),
        ) {
            // The spinner is the first item, so content that is present while loading still
            // renders below it.
            if (loading) {
                item {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .padding(vertical = 40.dp),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }

            // While loading, an empty list falls to the else branch and adds zero items, so only
            // the spinner shows. Null content that is not loading renders nothing.
            if (content?.events?.isEmpty() == true && !loading) {
                item {
                    Text(
                        text = stringResource(id = R.string.match_error_state_message),
                    )
                }
            } else if (content != null) {
                // Each event is looked up by index and rendered with onAction passed on.
                items(content.events.size) { index ->
                    val item = content.events[index]
                    ResolveSportViewItems(
                        item,
                        {},
                        onAction,
                    )
                }
            }
        }
    }
}
