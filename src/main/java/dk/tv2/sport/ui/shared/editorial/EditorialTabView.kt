/*
 * Renders an editorial tab as a padded lazy list with 16dp gaps, driven by an EditorialViewState.
 * It shows a loading row while isLoading is true, then one resolved sport item per content entry,
 * or a no-content row when content is null or empty. Actions from the items are not handled here;
 * they are passed up through onAction and onResolverAction.
 */
package dk.tv2.sport.ui.shared.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction

@Composable
fun EditorialTabView(
    state: EditorialViewState,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
    onResolverAction: (ResolverAction) -> Unit,
) {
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
            if (state.isLoading) {
                item { LoadingIndicator() }
            }
            // The loading row and the content rows are chosen separately, so in the initial state
            // (loading, null content) the list holds both the indicator and the no-content row.
            state.content?.also { content ->
                if (content.isNotEmpty()) {
                    items(content.size) {
                        ResolveSportViewItems(
                            viewItem = content[it],
                            onResolverAction = onResolverAction,
                            onAction = onAction,
                        )
                    }
                } else {
                    item { NoContent() }
                }
            } ?: item { NoContent() }
        }
    }
}
