/*
 * Lists the bookmarked articles in one scrolling column under a back button and a heading, and
 * shows a message instead of rows when there are none. Opening an article and going back are
 * passed to onNavigationEvent. Removal goes to the view model, and the removed row disappears when
 * its items flow emits again.
 */
package dk.tv2.android.core.ui.bookmark

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.ui.mypage.composables.CoreMyPageRow
import dk.tv2.android.core.ui.navigation.CoreNavigationState

/**
 * The saved articles: a click opens one, "Fjern" removes it; both, and going back, reach the app
 * as navigation events.
 */
@Composable
fun CoreBookmarkScreen(
    onNavigationEvent: (CoreNavigationState) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CoreBookmarkViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so the list stops updating while the screen is not started.
    val items by viewModel.items.collectAsStateWithLifecycle()
    Surface(modifier.fillMaxSize()) {
        LazyColumn {
            item { TextButton(onClick = { onNavigationEvent(CoreNavigationState.BookmarkNavigateBack) }) { Text("Tilbage") } }
            item { Text("Gemte artikler", style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(16.dp)) }
            // The back button and heading stay when the list is empty.
            if (items.isEmpty()) item { Text("Du har ikke gemt nogen artikler", Modifier.padding(16.dp)) }
            // Keys are the article ids, which must be unique within the list, since LazyColumn
            // rejects duplicate keys.
            items(items, key = { it.id }) { item ->
                CoreMyPageRow(title = item.title, onClick = { onNavigationEvent(CoreNavigationState.BookmarkNavigateToArticle(item.id)) }) {
                    // Removal is not a navigation event: it changes the repository, and the row
                    // goes once items is updated.
                    TextButton(onClick = { viewModel.onRemove(item.id) }) { Text("Fjern") }
                }
            }
        }
    }
}
