package dk.tv2.android.core.editorial.ui.resolver

import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.player.entity.CoreVideo
import dk.tv2.android.core.sharedsport.domain.entity.section.Section

/**
 * event is the one navigation request waiting to be handled; the app clears it through
 * [CoreResolveBridge.onEventHandled].
 */
data class CoreResolveBridgeState(
    val event: Event? = null,
    val isConsentGiven: Boolean = false,
) {
    sealed interface Event

    data class OpenArticleEvent(val showArticleData: ShowArticleData) : Event

    data class OpenDeeplinkEvent(val value: String) : Event

    data class OpenExternalLink(val link: String) : Event

    data class OpenNewsList(val newsListId: String, val newsListTitle: String) : Event

    /** pair holds the reel's video and its data context. */
    data class OpenReel(val pair: Pair<CoreVideo, String>) : Event

    data class OpenSectionScreen(val section: Section) : Event

    data class OpenShareSheet(val sheet: String) : Event
}
