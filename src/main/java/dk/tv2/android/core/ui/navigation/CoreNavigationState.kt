/*
 * Lists every navigation request a core screen can send to the app; because it is sealed, a when
 * over it covers all cases without an else. The objects are singletons and the data classes
 * compare by value, which onEventHandled relies on: two requests with equal fields count as the
 * same event.
 */
package dk.tv2.android.core.ui.navigation

import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridgeState
import dk.tv2.android.core.sharedsport.domain.entity.section.Section
import dk.tv2.android.core.ui.mypage.CoreMyPageItem

/**
 * A navigation request from a core screen to the app.
 */
sealed interface CoreNavigationState {
    data class ArticlePodcastEpisodeTitleClick(val episode: PodcastEpisode) : CoreNavigationState

    data object BookmarkNavigateBack : CoreNavigationState

    data class BookmarkNavigateToArticle(val id: String) : CoreNavigationState

    data class CoreResolveEvent(val event: CoreResolveBridgeState.Event) : CoreNavigationState

    data class MyPageRowClick(val item: CoreMyPageItem) : CoreNavigationState

    data object NavigateToHome : CoreNavigationState

    data object NavigateToMyPage : CoreNavigationState

    data class OpenDeepLink(val deepLink: String) : CoreNavigationState

    /**
     * Sent by CorePodcastListFragment with the tapped podcast's id.
     */
    data class PodcastListNavigateToPodcast(val podcastId: String) : CoreNavigationState

    data object PodcastNavigateBack : CoreNavigationState

    data class SectionListNavigateToSection(val item: Section) : CoreNavigationState

    data class SetCurrentArticleUuid(val uuid: String) : CoreNavigationState
}
