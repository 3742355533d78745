/*
 * Shows one article in Compose from the ids and labels stored in the fragment's arguments, and
 * sends the screen's actions to view models shared with the hosting activity. newInstance writes
 * the arguments under the KEY_ constants and onCreateView reads them back, so the fragment is
 * meant to be built through it or with an equal bundle. Podcast title clicks and the current
 * article id go to the navigation view model as events, and a bookmark toggle goes to the bookmark
 * bridge. The selected podcast episode flows back in from the podcast bridge.
 */
package dk.tv2.android.core.ui.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode
import dk.tv2.android.core.editorial.ui.article.CoreArticleScreen
import dk.tv2.android.core.ui.bookmark.common.CoreBookmarkBridgeViewModel
import dk.tv2.android.core.ui.navigation.CoreNavigationState
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel
import dk.tv2.android.core.ui.podcastlist.common.CorePodcastBridgeViewModel
import dk.tv2.android.core.ui.util.extension.navigateBack
import dk.tv2.android.core.ui.util.extension.composeContent

/**
 * Hosts the article its arguments name; bookmarks, podcast clicks and the shown article go through
 * the activity's view models.
 */
@AndroidEntryPoint
class CoreArticleFragment : Hilt_CoreArticleFragment() {
    /**
     * activityViewModels returns the activity's instances, so their state and events outlive this
     * fragment and are shared with the activity's other screens.
     */
    private val navigationViewModel: CoreNavigationViewModel by activityViewModels()
    private val bookmarkBridgeViewModel: CoreBookmarkBridgeViewModel by activityViewModels()
    private val podcastBridgeViewModel: CorePodcastBridgeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was created without a bundle.
        val arguments = requireArguments()
        // A missing key gives an empty string, here and for the other three values.
        val articleId = arguments.getString(KEY_ARTICLE_ID).orEmpty()
        return composeContent {
            // Collection pauses while the lifecycle is below STARTED, and the screen recomposes
            // when the episode changes.
            val selectedEpisode by podcastBridgeViewModel.selectedEpisode.collectAsStateWithLifecycle()
            // onBookmark receives whether the article is bookmarked now, plus the list the screen
            // saw: a bookmarked article is removed, otherwise it is put first.
            CoreArticleScreen(
                uuid = articleId,
                pinnedViewId = arguments.getString(KEY_PINNED_VIEW_ID).orEmpty(),
                navigationSource = arguments.getString(KEY_NAVIGATION_SOURCE).orEmpty(),
                contentType = arguments.getString(KEY_CONTENT_TYPE).orEmpty(),
                isUiModeSwitchEnabled = false,
                selectedPodcastEpisode = selectedEpisode,
                isLoading = false,
                isArticleListRevealEnabled = true,
                isDarkModeEnabled = false,
                onBack = { navigateBack() },
                onEpisodeClick = { },
                onPodcastEpisodeTitleClick = { episode: PodcastEpisode ->
                    navigationViewModel.onEvent(CoreNavigationState.ArticlePodcastEpisodeTitleClick(episode))
                },
                onBookmark = { isBookmarked, bookmarks -> bookmarkBridgeViewModel.onBookmark(bookmarks, articleId, doRemove = isBookmarked) },
                setTopBarIconOffset = { },
                setCurrentArticleUuid = { navigationViewModel.onEvent(CoreNavigationState.SetCurrentArticleUuid(it)) },
            )
        }
    }

    /**
     * These are the keys of the argument bundle; newInstance writes each one and onCreateView
     * reads it back.
     */
    companion object {
        const val KEY_ARTICLE_ID = "key.article.id"
        const val KEY_PINNED_VIEW_ID = "key.pinned.view.id"
        const val KEY_NAVIGATION_SOURCE = "key.navigation.source"
        const val KEY_CONTENT_TYPE = "key.content.type"

        fun newInstance(articleId: String, pinnedViewId: String, navigationSource: String, contentType: String) = CoreArticleFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ARTICLE_ID, articleId)
                putString(KEY_PINNED_VIEW_ID, pinnedViewId)
                putString(KEY_NAVIGATION_SOURCE, navigationSource)
                putString(KEY_CONTENT_TYPE, contentType)
            }
        }
    }
}
