/*
 * Shows a full-size list of statistic items for one urn, fed by a StatisticViewModel. The view
 * model's state flow is collected in step with the lifecycle. Each new state rebuilds the
 * LazyColumn as one of three shapes: a single loading row, a single empty row, or one row per
 * content item. Content items are passed to ResolveSportViewItems.
 */
package dk.tv2.sport.ui.shared.statistic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction

/**
 * By default the view model comes from the Hilt factory, which is given this urn through create; a
 * caller can pass its own instance instead.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun StatisticScreen(
    urn: String,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: StatisticViewModel = hiltViewModel<StatisticViewModel, StatisticViewModel.Companion.StatisticViewModelFactory>(
        creationCallback = { factory: StatisticViewModel.Companion.StatisticViewModelFactory ->
            factory.create(urn)
        },
    ),
) {
    // Collection pauses while the lifecycle is below started, so the list keeps its last state
    // until it resumes.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    Column {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .then(modifier),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Loading is checked first, so a loading state that already has content still shows
            // only the loading row.
            when {
                state.isLoading -> item(
                    content = ComposableSingletons.loadingItem,
                )

                state.content.isEmpty() -> item(
                    content = ComposableSingletons.emptyItem,
                )

                else -> {
                    val content = state.content
                    // onResolverAction is a no-op, so only onAction reaches the caller.
                    items(state.content.size) { index ->
                        ResolveSportViewItems(
                            viewItem = content[index],
                            onAction = onAction,
                            onResolverAction = {},
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Preview
private fun EmptyDataScreenPreview() {
    EmptyDataScreen(title = "Test jdoe")
}
