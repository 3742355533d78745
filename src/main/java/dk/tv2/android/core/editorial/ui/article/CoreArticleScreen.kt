/*
 * Draws one article from a CoreArticleViewModel that is keyed by "article $uuid", so each uuid
 * gets its own instance and load. The view model's state picks one of three bodies: a spinner, an
 * error with retry, or a lazy list whose rows always run title, then lead and podcast, then body
 * items, ad and related teasers. Bookmarks come from the bookmark bridge, and the episode playing
 * comes from both the caller and the podcast bridge. Share, retry and related-teaser taps go to
 * the view model, while playback talks to the free audio player view model directly.
 */
package dk.tv2.android.core.editorial.ui.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.util.UnstableApi
import dk.tv2.android.core.ad.ui.AdView
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.entity.article.ArticleItem
import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode
import dk.tv2.android.core.editorial.ui.article.articleviews.composables.liveblog.question.LiveBlogQuestionView
import dk.tv2.android.core.editorial.ui.article.articleviews.election.countdown.ElectionCountdownView
import dk.tv2.android.core.editorial.ui.article.articleviews.election.widget.ElectionWidgetView
import dk.tv2.android.core.editorial.ui.article.articleviews.livepoll.LivePollView
import dk.tv2.android.core.editorial.ui.article.articleviews.teaserdeck.TeaserDeckView
import dk.tv2.android.core.player.ui.audioplayer.minified.FreeAudioPlayerViewModel
import dk.tv2.android.core.ui.bookmark.common.CoreBookmarkBridgeViewModel

/**
 * Shows the article uuid names: title, lead and body items, the ad slot, then (when the reveal is
 * enabled) the related articles. The top bar goes back, shares, and adds or removes the bookmark through
 * onBookmark (whether it is bookmarked now, and the bookmarks as they stand). A live blog scrolls
 * to pinnedViewId once loaded. isUiModeSwitchEnabled is taken for the app's theme switch, which
 * this screen does not draw.
 */
@OptIn(UnstableApi::class)
@Suppress("UNUSED_PARAMETER")
@Composable
fun CoreArticleScreen(
    uuid: String,
    pinnedViewId: String,
    navigationSource: String,
    contentType: String,
    isUiModeSwitchEnabled: Boolean,
    selectedPodcastEpisode: PodcastEpisode,
    isLoading: Boolean,
    isArticleListRevealEnabled: Boolean,
    isDarkModeEnabled: Boolean,
    onBack: () -> Unit,
    onEpisodeClick: (PodcastEpisode) -> Unit,
    onPodcastEpisodeTitleClick: (PodcastEpisode) -> Unit,
    onBookmark: (isBookmarked: Boolean, bookmarks: List<String>) -> Unit,
    setTopBarIconOffset: (LayoutCoordinates) -> Unit,
    setCurrentArticleUuid: (String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CoreArticleViewModel = hiltViewModel<CoreArticleViewModel, CoreArticleViewModel.Companion.CoreArticleViewModelFactory>(
        key = "article $uuid",
    ) { factory -> factory.create(uuid, pinnedViewId, navigationSource, contentType) },
    bookmarkViewModel: CoreBookmarkBridgeViewModel = hiltViewModel(),
    audioPlayerViewModel: FreeAudioPlayerViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates pause while the screen is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The episode picked anywhere in the app; it is checked beside selectedPodcastEpisode to mark
    // this article's episode as playing.
    val bridgeEpisode by viewModel.selectedEpisode.collectAsStateWithLifecycle()
    val bookmarks by bookmarkViewModel.bookmarks.collectAsStateWithLifecycle()
    // Recomputed on each recomposition; the caller gets both this flag and the list and decides
    // whether to add or remove.
    val isBookmarked = uuid in bookmarks
    // Remembered so the pinned scroll and the user's position survive recomposition.
    val listState = rememberLazyListState()
    val article = state.article

    // Reports the article up once per uuid, not on every recomposition.
    LaunchedEffect(uuid) { setCurrentArticleUuid(uuid) }
    // Items come after the title and lead rows, so the pinned item's row is its index plus two.
    LaunchedEffect(article?.id, pinnedViewId) {
        // Gives -1 when items are null or no id matches. Example: ids [a, b] with pinnedViewId "b"
        // give index 1, so row 3 is scrolled to (rows 0 title, 1 lead, 2 a, 3 b).
        val index = article?.items.orEmpty().indexOfFirst { it.id == pinnedViewId }
        // Keyed on article id, so this runs again after the first load but not on live blog
        // refreshes that keep the same id. The emptiness check stops a blank pin from matching an
        // item with an empty id.
        if (pinnedViewId.isNotEmpty() && index >= 0) listState.scrollToItem(index + 2)
    }

    // Dark mode swaps in the dark colours; otherwise the app's theme stays.
    MaterialTheme(colorScheme = if (isDarkModeEnabled) darkColorScheme() else MaterialTheme.colorScheme) {
        Surface(modifier.fillMaxSize()) {
            Column {
                Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = onBack) { Text("Tilbage") }
                    Row(Modifier.weight(1f), horizontalArrangement = Arrangement.End) {
                        TextButton(onClick = viewModel::onShareClick, enabled = article != null) { Text("Del") }
                        TextButton(
                            onClick = { onBookmark(isBookmarked, bookmarks) },
                            modifier = Modifier.onGloballyPositioned(setTopBarIconOffset),
                        ) { Text(if (isBookmarked) "Gemt" else "Gem") }
                    }
                }
                when {
                    // The caller's flag and the view model's flag both show the spinner, and
                    // loading wins over the error branch.
                    isLoading || state.isLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
                    // Reached only when loading finished without an article; onRetry sets
                    // isLoading again, so the spinner returns while it fetches.
                    article == null -> Column(Modifier.padding(16.dp)) {
                        Text("Artiklen kunne ikke hentes")
                        Button(onClick = viewModel::onRetry) { Text("Prøv igen") }
                    }
                    else -> LazyColumn(state = listState, contentPadding = PaddingValues(16.dp)) {
                        // Row 0 of the list.
                        item { Text(article.title, style = MaterialTheme.typography.headlineSmall) }
                        // Row 1 is emitted even when both lead and episode are missing, which
                        // keeps the plus-two pin offset right.
                        item {
                            Column {
                                article.lead?.let { Text(it, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(vertical = 8.dp)) }
                                // An episode with an empty id never counts as selected, so the
                                // EMPTY episodes of both sources never match it.
                                article.podcastEpisode?.let { episode ->
                                    val isSelected = episode.id.isNotEmpty() && episode.id in setOf(selectedPodcastEpisode.id, bridgeEpisode.id)
                                    // When selected, a tap toggles the stream already loaded
                                    // instead of starting it again.
                                    PodcastRow(
                                        episode = episode,
                                        isPlaying = isSelected,
                                        onPlay = {
                                            if (isSelected) {
                                                audioPlayerViewModel.togglePlayPause()
                                            } else {
                                                // Null when the article has no episode, and then
                                                // nothing plays. Otherwise the bridge is told first,
                                                // then the audio URL is played and the caller is
                                                // told.
                                                viewModel.onPodcastClick()?.let {
                                                    audioPlayerViewModel.play(it.audioUrl, it.title)
                                                    onEpisodeClick(it)
                                                }
                                            }
                                        },
                                        onTitleClick = { onPodcastEpisodeTitleClick(episode) },
                                    )
                                }
                            }
                        }
                        // The article id goes to each item so a question item posts to this live
                        // blog; teasers inside decks go through the same click path as the related
                        // list.
                        items(article.items.orEmpty()) { ArticleItemView(it, article.id, onTeaserClick = viewModel::onRelatedTeaserClick) }
                        // The ad row appears only once the ad view has arrived; until then the
                        // list has no row for it.
                        state.adView?.let { adView -> item { AdView(adView, onAdLoaded = null) } }
                        // The view model has already removed this article from the related list;
                        // the heading is drawn only when there are teasers to follow it.
                        if (isArticleListRevealEnabled && state.relatedTeasers.isNotEmpty()) {
                            item { Text("Læs også", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(top = 24.dp, bottom = 8.dp)) }
                            // Taps go through the view model to the resolve bridge, which decides
                            // how the article opens.
                            items(state.relatedTeasers) { teaser ->
                                Text(
                                    teaser.title.orEmpty(),
                                    style = MaterialTheme.typography.titleMedium,
                                    modifier = Modifier.fillMaxWidth().clickable { viewModel.onRelatedTeaserClick(teaser) }.padding(vertical = 12.dp),
                                )
                                // Drawn after every teaser, the last one included.
                                HorizontalDivider()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The play button and the title have separate actions: the button drives playback, and the title
 * hands the episode to onTitleClick.
 */
@Composable
private fun PodcastRow(episode: PodcastEpisode, isPlaying: Boolean, onPlay: () -> Unit, onTitleClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The label switches on isPlaying alone; the row does not know whether the audio is
        // actually paused.
        Button(onClick = onPlay) { Text(if (isPlaying) "Afspil/pause" else "Lyt") }
        // clickable comes after the start padding, so the padding itself does not react to taps.
        Text(episode.title, modifier = Modifier.padding(start = 12.dp).clickable(onClick = onTitleClick))
    }
}

/**
 * Picks a composable from the item's type string; any unknown type falls back to plain body text.
 */
@Composable
private fun ArticleItemView(item: ArticleItem, articleId: String, onTeaserClick: (GenericNewsTeaser) -> Unit) {
    // A missing text becomes an empty string, so the item is still drawn rather than skipped.
    val text = item.text.orEmpty()
    // Matching is exact and case-sensitive, and "question" ignores the text and uses the article
    // id.
    when (item.type) {
        "teaserdeck" -> TeaserDeckView(urn = text, onTeaserClick = onTeaserClick)
        "poll" -> LivePollView(pollId = text)
        "question" -> LiveBlogQuestionView(liveBlogId = articleId)
        "countdown" -> ElectionCountdownView(until = text)
        "election" -> ElectionWidgetView(electionId = text)
        "heading" -> Text(text, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(top = 16.dp, bottom = 4.dp))
        "quote" -> Text(text, style = MaterialTheme.typography.bodyLarge, fontStyle = FontStyle.Italic, modifier = Modifier.padding(16.dp))
        else -> Text(text, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(vertical = 4.dp))
    }
}
