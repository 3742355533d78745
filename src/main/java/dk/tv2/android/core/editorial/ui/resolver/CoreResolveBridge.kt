package dk.tv2.android.core.editorial.ui.resolver

import dk.tv2.android.core.editorial.domain.data.network.response.resolve.LinkResource
import dk.tv2.android.core.editorial.domain.data.network.response.resolve.LinkResourceType
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.player.entity.CoreVideo
import dk.tv2.android.core.sharedsport.domain.entity.section.Section
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * One app-wide channel from the core screens to the app's navigation: each call sets the waiting
 * event, which the app handles and reports back.
 */
@Singleton
class CoreResolveBridge @Inject constructor() {

    private val _state = MutableStateFlow(CoreResolveBridgeState())
    val state: StateFlow<CoreResolveBridgeState> = _state.asStateFlow()

    private fun emit(event: CoreResolveBridgeState.Event) = _state.update { it.copy(event = event) }

    /** A teaser with an external url opens outside the app; any other opens as an article. */
    fun onTeaserClick(data: ShowArticleData) {
        val externalUrl = data.externalURL
        if (!externalUrl.isNullOrEmpty()) emit(CoreResolveBridgeState.OpenExternalLink(externalUrl))
        else emit(CoreResolveBridgeState.OpenArticleEvent(data))
    }

    fun onOpenDeepLink(deepLink: String) = emit(CoreResolveBridgeState.OpenDeeplinkEvent(deepLink))

    fun onOpenExternalLink(link: String) = emit(CoreResolveBridgeState.OpenExternalLink(link))

    fun onOpenSectionScreen(section: Section) = emit(CoreResolveBridgeState.OpenSectionScreen(section))

    fun onOpenShareSheet(sheet: String) = emit(CoreResolveBridgeState.OpenShareSheet(sheet))

    /** A reel opens only with its video; dataContext names the list it belongs to. */
    fun openReelsScreen(video: CoreVideo?, dataContext: String?) {
        video ?: return
        emit(CoreResolveBridgeState.OpenReel(video to dataContext.orEmpty()))
    }

    /** A video link plays in the reel screen, with dataContext as the reels' context. */
    fun handleLink(link: LinkResource, dataContext: String) {
        when (link.type) {
            LinkResourceType.brightcove -> openReelsScreen(link.video, dataContext)
        }
    }

    fun onIsConsentGivenChanged(isConsentGiven: Boolean) = _state.update { it.copy(isConsentGiven = isConsentGiven) }

    /** Clears the event only if it is still the one handled, so a newer one is kept. */
    fun onEventHandled(event: CoreResolveBridgeState.Event) =
        _state.update { if (it.event == event) it.copy(event = null) else it }
}
