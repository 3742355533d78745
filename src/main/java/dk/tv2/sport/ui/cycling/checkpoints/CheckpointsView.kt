/*
 * Renders a CheckpointState as one padded lazy list: a skeleton header while loading, then each
 * item through the shared resolver, or an empty card when there are no items.
 */
package dk.tv2.sport.ui.cycling.checkpoints

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction

@Composable
fun CheckpointsView(
    state: CheckpointState,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()

    Column {
        // The caller's modifier comes after the built-in size and padding, so it applies inside
        // the 12 by 16 dp inset.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 12.dp,
                    vertical = 16.dp
                )
                .then(modifier),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            if (state.isLoading) {
                item { Skeletons.DetailedMatchHeader.Component() }
            }

            // Null and empty content both fall through to EmptyCard, whatever isLoading says.
            if (state.content.isNullOrEmpty().not()) {
                // Resolver actions are dropped here, and only onAction reaches the caller.
                items(state.content!!.size) { index ->
                    ResolveSportViewItems(
                        viewItem = state.content[index],
                        onResolverAction = { /*no-op*/ },
                        onAction = onAction
                    )
                }
            } else item { EmptyCard() }
        }
    }
}
