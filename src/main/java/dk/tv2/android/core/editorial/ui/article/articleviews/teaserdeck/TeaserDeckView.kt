/*
 * Shows a horizontally scrolling row of teaser cards for a deck that TeaserDeckViewModel resolves
 * from its urn. A tap passes the whole teaser to the caller.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.teaserdeck

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser

/** A deck of teasers in an article, side by side under its title; a click opens the teaser. */
@Composable
fun TeaserDeckView(
    urn: String,
    onTeaserClick: (GenericNewsTeaser) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: TeaserDeckViewModel = hiltViewModel(key = "teaserdeck $urn"),
) {
    // load runs again only when urn changes, and the view model also ignores a repeat of the urn
    // it already holds.
    LaunchedEffect(urn) { viewModel.load(urn) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // An empty list hides the whole block, title included, whether the deck is still loading,
    // failed to load or has no teasers.
    if (state.teasers.isEmpty()) return
    Column(modifier.padding(vertical = 8.dp)) {
        // When there is no title, the heading and its 8 dp gap are left out.
        state.title?.let { Text(it, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(bottom = 8.dp)) }
        // LazyRow composes only the cards in view. Each card is 200 dp wide, with 8 dp between
        // cards.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(state.teasers) { teaser ->
                Card(Modifier.width(200.dp).clickable { onTeaserClick(teaser) }) {
                    // A teaser without a title shows as an empty card text.
                    Text(teaser.title.orEmpty(), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(12.dp))
                }
            }
        }
    }
}
