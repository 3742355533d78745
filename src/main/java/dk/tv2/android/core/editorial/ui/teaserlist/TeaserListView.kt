/*
 * Draws one urn's teaser list. Each urn gets its own view model through the hiltViewModel key.
 * LaunchedEffect asks that view model to load, and the collected state picks one of four outcomes:
 * loading text, error text, a LazyColumn, or a plain Column for a scrolling parent. Both list
 * forms draw the same order: optional title, then the head with tournaments, banners and sections,
 * then one row per teaser. Clicks leave only through the callbacks; a teaser click always carries
 * the list's title as deck title, even when showTitle hides it.
 */
package dk.tv2.android.core.editorial.ui.teaserlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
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
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ViewItemBanner
import dk.tv2.android.core.editorial.ui.article.articleviews.FeaturedTournamentsView
import dk.tv2.android.core.sharedsport.domain.entity.section.Section

/**
 * Loads the teasers of urn and lists them, the title first when showTitle is set, then the view's
 * featured tournaments, banners and sections. A lazy list scrolls by itself; otherwise every teaser
 * is laid out, for a scrolling parent.
 */
@Composable
fun TeaserListView(
    urn: String,
    showTitle: Boolean,
    isLazy: Boolean,
    onTeaserClick: (teaser: GenericNewsTeaser, deckTitle: String?) -> Unit,
    modifier: Modifier = Modifier,
    onTournamentClick: (id: String) -> Unit = {},
    onBannerClick: (ViewItemBanner) -> Unit = {},
    onSectionClick: (Section) -> Unit = {},
    viewModel: TeaserListViewModel = hiltViewModel(key = "teaserlist $urn"),
) {
    // Reruns only when urn changes; the view model also skips a load it has already done for this
    // urn.
    LaunchedEffect(urn) { viewModel.load(urn) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Hidden when showTitle is false, but state.title is still passed to onTeaserClick below.
    val title = state.title?.takeIf { showTitle }
    when {
        // Loading is checked before error; both load outcomes set isLoading false, so an error
        // shows only once loading has ended.
        state.isLoading -> Text("Indlæser...", Modifier.padding(16.dp))
        state.isError -> Text("Indholdet kunne ikke hentes", Modifier.padding(16.dp))
        // The LazyColumn composes rows as they scroll into view and scrolls by itself.
        isLazy -> LazyColumn(modifier) {
            title?.let { item { TeaserListTitle(it) } }
            // The Column keeps the head's tournament, banner and section rows stacked under one
            // another inside a single lazy item.
            item { Column { TeaserListHead(state, onTournamentClick, onBannerClick, onSectionClick) } }
            items(state.teasers) { TeaserRow(it) { onTeaserClick(it, state.title) } }
        }
        else -> Column(modifier) {
            // Every row is composed at once here, so a parent must give the scrolling.
            title?.let { TeaserListTitle(it) }
            TeaserListHead(state, onTournamentClick, onBannerClick, onSectionClick)
            state.teasers.forEach { TeaserRow(it) { onTeaserClick(it, state.title) } }
        }
    }
}

@Composable
private fun TeaserListTitle(title: String) {
    Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(16.dp))
}

@Composable
private fun TeaserListHead(
    state: TeaserListState,
    onTournamentClick: (id: String) -> Unit,
    onBannerClick: (ViewItemBanner) -> Unit,
    onSectionClick: (Section) -> Unit,
) {
    // The head always runs tournaments, then banners, then sections; a banner without a title gets
    // an empty row that is still clickable.
    state.featuredTournaments?.let { FeaturedTournamentsView(it, onTournamentClick) }
    state.banners.forEach { LinkRow(it.title.orEmpty()) { onBannerClick(it) } }
    state.sections.forEach { LinkRow(it.title) { onSectionClick(it) } }
}

@Composable
private fun LinkRow(title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is tappable too.
    Text(title, style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp))
    HorizontalDivider()
}

@Composable
private fun TeaserRow(teaser: GenericNewsTeaser, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        // The deck label is drawn above the title only when the teaser has one.
        teaser.parentDeck?.let { Text(it, style = MaterialTheme.typography.labelSmall) }
        Text(teaser.title.orEmpty(), style = MaterialTheme.typography.titleMedium)
    }
    HorizontalDivider()
}
