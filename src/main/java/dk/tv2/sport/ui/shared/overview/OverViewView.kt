/*
 * Shows an overview screen as a padded, vertically spaced lazy list whose items follow the given
 * state. While loading it shows one loading placeholder. With content it shows one resolved sport
 * view item per entry. Otherwise it shows one empty placeholder. The list-building lambda is
 * remembered against the loading flag, the content and both callbacks, so it is rebuilt only when
 * one of them changes.
 */
package dk.tv2.sport.ui.shared.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction

@Composable
fun OverViewView(
    state: OverViewState,
    onAction: (ViewAction) -> Unit,
    onResolverAction: (ResolverAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val isLoading = state.isLoading
    val content = state.content

    // The scroll state lives outside the list-building lambda, so the scroll position is kept when
    // that lambda is rebuilt.
    val lazyListState = rememberLazyListState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val lazyListScope = remember<LazyListScope.() -> Unit>(isLoading, content, onResolverAction, onAction) {
            {
                // Loading takes precedence: even if content is already present, only the loading
                // item is shown until isLoading is false.
                if (isLoading) {
                    item {
                        OverviewsAreaLoadingItem()
                    }
                } else if (!content.isNullOrEmpty()) {
                    // Items are addressed by index, so each slot reads content[it] from the same
                    // list the lambda captured.
                    items(content.size) {
                        ResolveSportViewItems(
                            viewItem = content[it],
                            onResolverAction = onResolverAction,
                            onAction = onAction
                        )
                    }
                } else {
                    // Reached both for a null list and an empty list, so a failed load in the view
                    // model, which stores null content, shows this same empty item.
                    item {
                        OverviewsAreaEmptyItem()
                    }
                }
            }
        }
        // The caller's modifier is chained after the fixed fill and padding, so it applies on top
        // of them rather than replacing them.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .then(modifier),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = lazyListScope
        )
    }
}
