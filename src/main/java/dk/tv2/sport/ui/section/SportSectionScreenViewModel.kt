/*
 * Loads one sport section page, chosen by its urn, into an observable screen state, and sends taps
 * on the section's items to the navigation bridges. The page is fetched when the public state flow
 * begins collecting its upstream. The flow keeps that upstream alive for 5 seconds after the last
 * subscriber leaves. A new subscriber after that runs the fetch again. Resolver actions from the
 * UI are matched by type and passed on to the core or sport bridge, with banner links first
 * choosing a target.
 */
package dk.tv2.sport.ui.section

import android.app.Application
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.playstore.MarketplaceUtils
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.sharedsport.domain.network.api.UllrSectionApi
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge
import dk.tv2.sport.ui.shared.overview.OverViewState
import dk.tv2.sport.util.ViewAction

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import timber.log.Timber

class SportSectionScreenViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    val ullrSectionApi: UllrSectionApi,
    private val coreResolveBridge: CoreResolveBridge,
    private val sportResolveBridge: SportResolveBridge,
    private val marketplaceUtils: MarketplaceUtils,
) : ViewModel() {

    /**
     * Only this ViewModel writes the state. The public state starts from its current value, so a
     * later resubscription shows the last loaded items while the fetch runs.
     */
    private val _state = MutableStateFlow(OverViewState())

    // Loads the section when the first collector subscribes
    val state: StateFlow<OverViewState> = _state
        .onStart { updateArticles() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), _state.value)

    private suspend fun updateArticles() {
        // On failure the error is logged and the loading flag is cleared, so the previous items
        // stay in place rather than being replaced by an empty list.
        runCatching {
            _state.update { it.copy(isLoading = true) }
            val page = ullrSectionApi.getSectionByUrn(urn)
            // Stores the fetched page's view items as a persistent list and passes false
            // positionally as the second copy argument.
            _state.update { it.copy(page.viewItems.toPersistentList(), false) }
            page
        }.onFailure { e ->
            Timber.e(e)
            _state.update { it.copy(isLoading = false) }
        }
    }

    fun onResolverAction(resolverAction: ResolverAction) {
        when (resolverAction) {
            is ResolverAction.OpenBannerLink -> {
                // The analytics event is posted before the link is checked, so it is sent even
                // when the deeplink has no scheme and nothing opens.
                Analytics.shared?.post(Analytic.bannergroupSelected)
                openBannerLink(resolverAction)
            }
            is ResolverAction.OpenPlayLink -> coreResolveBridge.onOpenExternalLink(resolverAction.playLink)
            is ResolverAction.OpenSportEditorialList -> coreResolveBridge.onOpenDeepLink(resolverAction.deeplink)
            is ResolverAction.HandleTeaserClick -> {
                // Teasers of any other type are ignored. A missing parentDeck is passed on as an
                // empty string.
                val teaser = resolverAction.teaser as? GenericNewsTeaser ?: return
                onTeaserClick(
                    ShowArticleData.EMPTY.copy(
                        referenceId = teaser.referenceId,
                        parentDeck = teaser.parentDeck ?: "",
                        externalURL = teaser.externalURL,
                        contentType = teaser.contentType,
                        video = teaser.video,
                        teaserType = teaser.teaserType
                    )
                )
            }
            is ResolverAction.OpenTournamentList ->
                sportResolveBridge.onOpenTournamentList(resolverAction.urn as String)
        }
    }

    // Opens the banner in this app, in the installed target app, or in the app store
    private fun openBannerLink(resolverAction: ResolverAction.OpenBannerLink) {
        val scheme = Uri.parse(resolverAction.deeplink).scheme ?: return
        when {
            // A scheme equal to this process's name is treated as a link into this app, so it is
            // opened as an internal deeplink.
            Application.getProcessName() == scheme -> coreResolveBridge.onOpenDeepLink(resolverAction.deeplink)
            // The scheme is passed to the installed-app check. If that check returns false, the
            // banner's app store link is opened instead.
            marketplaceUtils.isAppInstalled(scheme) -> coreResolveBridge.onOpenExternalLink(resolverAction.deeplink)
            else -> coreResolveBridge.onOpenExternalLink(resolverAction.appStore)
        }
    }

    fun onTeaserClick(data: ShowArticleData) {
        coreResolveBridge.onTeaserClick(data)
    }

    fun onAction(action: ViewAction) {
        // No view actions are handled on this screen
    }

    companion object {
        /**
         * The DI framework supplies every constructor dependency except the urn, which the caller
         * passes here. The "urn" qualifier must match the one on the constructor.
         */
        @AssistedFactory
        interface SportSectionScreenViewModelFactory {
            fun create(@Assisted("urn") urn: String): SportSectionScreenViewModel
        }
    }
}
