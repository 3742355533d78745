/*
 * View model for one sport editorial screen. It keeps a private mutable state and exposes it
 * merged with the login status. Creation starts a coroutine that loads the front page only when
 * the type is Frontpage. Click callbacks mostly forward to the core or sport resolve bridge. Tab
 * selection and section clicks change the state: selectedTabIndex, previousTabIndex, urn and
 * section.
 */
package dk.tv2.sport.ui.editorial

import android.app.Application
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.common.playstore.MarketplaceUtils
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.editorial.domain.data.network.response.resolve.LinkResource
import dk.tv2.android.core.editorial.domain.data.network.response.resolve.LinkResourceType
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.editorial.ui.resolver.EditorialResolvableType
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import dk.tv2.android.core.player.entity.CoreVideo
import dk.tv2.android.core.sharedsport.domain.entity.section.Section
import dk.tv2.android.core.sharedsport.domain.entity.section.SectionType
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge
import dk.tv2.sport.domain.entity.frontpage.Frontpage
import dk.tv2.sport.domain.network.api.SportFrontPageApi

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

class SportEditorialViewModel @AssistedInject constructor(
    @Assisted("type") private val type: SportEditorialType,
    @Assisted("resolvableType") private val resolvableType: EditorialResolvableType,
    @Assisted("urn") private val urn: String,
    val appEnvironment: AppEnvironment,
    private val sportFrontPageApi: SportFrontPageApi,
    private val coreResolveBridge: CoreResolveBridge,
    private val sportResolveBridge: SportResolveBridge,
    private val marketplaceUtils: MarketplaceUtils,
    private val loginUseCase: LoginUseCase,
) : ViewModel() {

    companion object {
        @AssistedFactory
        interface SportEditorialViewModelFactory {
            fun create(
                @Assisted("type") type: SportEditorialType,
                @Assisted("resolvableType") resolvableType: EditorialResolvableType,
                @Assisted("urn") urn: String,
            ): SportEditorialViewModel
        }
    }

    private val isLoggedIn: StateFlow<Boolean> = loginUseCase.isLoggedIn()

    private val _state = MutableStateFlow(
        SportEditorialState(
            appEnvironment = appEnvironment,
            urn = urn,
        ),
    )

    /**
     * Any isLoggedIn value held in _state is replaced by the login flow's latest value. The seed
     * is _state.value as it stands at construction. WhileSubscribed(5_000) keeps the combine
     * running for five seconds after the last collector leaves, so a quick resubscribe does not
     * restart it.
     */
    val state: StateFlow<SportEditorialState> = combine(
        _state,
        isLoggedIn,
    ) { state, isLoggedIn ->
        state.copy(isLoggedIn = isLoggedIn)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), _state.value)

    /**
     * Property initializers run in declaration order before this block, so _state and state
     * already exist when onCreated launches its coroutine.
     */
    init {
        onCreated()
    }

    private fun onCreated() {
        viewModelScope.launch {
            // Only Frontpage triggers work. URN, for every listed resolvable type, and
            // SectionsList leave the state as it was seeded.
            when (type) {
                SportEditorialType.Frontpage -> onFrontPageCreated()
                SportEditorialType.URN -> {
                    when (resolvableType) {
                        EditorialResolvableType.Section,
                        EditorialResolvableType.Event,
                        EditorialResolvableType.SectionPreview,
                        EditorialResolvableType.LatestNewsDeck,
                        EditorialResolvableType.WeatherCarousel,
                            -> Unit
                    }
                }

                SportEditorialType.SectionsList -> Unit
            }
        }
    }

    /**
     * A failed request is logged and becomes null. Success and failure both end loading, and
     * isError is true exactly when no front page arrived.
     */
    private suspend fun onFrontPageCreated() {
        val frontpage: Frontpage? = try {
            sportFrontPageApi.getFrontPage()
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
        _state.update { it.copy(frontpage = frontpage, isError = frontpage == null, isLoading = false) }
    }

    fun onTeaserClick(data: ShowArticleData) {
        coreResolveBridge.onTeaserClick(data)
    }

    fun onTournamentClick(urn: String) {
        sportResolveBridge.onOpenTournament(urn)
    }

    fun onReelItemClick(reelDeckItem: CoreVideo?, dataContext: String?) {
        coreResolveBridge.openReelsScreen(reelDeckItem, dataContext)
    }

    /**
     * For banner links, the analytics event is posted before the link is opened, whether or not
     * the link ends up opening anything.
     */
    fun onResolverActionClick(resolverAction: ResolverAction) {
        when (resolverAction) {
            is ResolverAction.OpenBannerLink -> {
                Analytics.shared?.post(Analytic.bannergroupSelected)
                openBannerLink(resolverAction)
            }

            is ResolverAction.OpenPlayLink -> {
                coreResolveBridge.onOpenExternalLink(resolverAction.playLink)
            }

            is ResolverAction.OpenSportEditorialList -> {
                onDeepLinkClick(resolverAction.deeplink)
            }

            is ResolverAction.HandleTeaserClick -> {
                // Teasers that are not a GenericNewsTeaser are dropped without any action. A null
                // parentDeck becomes an empty string in the article data.
                val teaser = resolverAction.teaser as? GenericNewsTeaser ?: return
                onTeaserClick(
                    ShowArticleData.EMPTY.copy(
                        referenceId = teaser.referenceId,
                        parentDeck = teaser.parentDeck ?: "",
                        externalURL = teaser.externalURL,
                        contentType = teaser.contentType,
                        video = teaser.video,
                        teaserType = teaser.teaserType,
                    ),
                )
            }

            is ResolverAction.OpenTournamentList -> {
                // This opens the tournament for the view model's own urn from creation, not for
                // anything carried by the action.
                sportResolveBridge.onOpenTournament(urn)
            }
        }
    }

    fun onDeepLinkClick(deepLink: String) {
        coreResolveBridge.onOpenDeepLink(deepLink)
    }

    /**
     * selectedTabIndex is set on every call. Analytics fire only when the index differs from
     * previousTabIndex. For example, selecting index 1 twice posts at most once, since the first
     * call records 1 as previousTabIndex.
     */
    fun onTabSelected(index: Int, title: String) {
        _state.update { it.copy(selectedTabIndex = index) }
        if (_state.value.previousTabIndex != index) {
            _state.update { it.copy(previousTabIndex = index) }
            // Titles are compared after lowercasing with the default locale, so "Tophistorier" and
            // "TOPHISTORIER" both match.
            if (title.lowercase(Locale.getDefault()) == "tophistorier") {
                Analytics.shared?.post(Analytic.newsScreen)
            }
            if (title.lowercase(Locale.getDefault()) == "seneste nyt") {
                Analytics.shared?.post(Analytic.latestNewsScreen)
            }
        }
    }

    fun onOpenExternalLink(url: String) {
        coreResolveBridge.onOpenExternalLink(url)
    }

    fun onShowVideoScreen(video: CoreVideo) {
        // The link is wrapped as a brightcove resource carrying the video object, with empty
        // strings for the other two text values.
        coreResolveBridge.handleLink(LinkResource(LinkResourceType.brightcove, "", video), "")
    }

    private fun openBannerLink(resolverAction: ResolverAction.OpenBannerLink) {
        // A deeplink without a scheme yields null, and then nothing is opened at all.
        val scheme = Uri.parse(resolverAction.deeplink).scheme
        scheme?.let {
            when {
                // If the scheme equals this process's name, the link is handled inside the app.
                // Otherwise, if an app with that scheme is installed, the deeplink is opened
                // externally; if not, the app store link is opened instead.
                Application.getProcessName() == scheme ->
                    coreResolveBridge.onOpenDeepLink(resolverAction.deeplink)

                marketplaceUtils.isAppInstalled(scheme) ->
                    coreResolveBridge.onOpenExternalLink(resolverAction.deeplink)

                else ->
                    coreResolveBridge.onOpenExternalLink(resolverAction.appStore)
            }
        }
    }

    // region Sections List / Section
    fun onSectionListItemClick(section: Section) {
        when (section.type) {
            SectionType.SECTION -> onSectionClick(section)
            // A tournament section with a null tournamentUrn is ignored.
            SectionType.TOURNAMENT -> section.tournamentUrn?.let { onTournamentClick(it) }
            SectionType.EDITORIAL -> coreResolveBridge.onOpenSectionScreen(section)
        }
    }

    /**
     * Only the section title is cleared; the urn set by onSectionClick stays in the state.
     */
    fun clearStateSection() {
        _state.update {
            it.copy(
                section = null,
            )
        }
    }

    /**
     * Both the urn and the section title are taken from the clicked section in a single atomic
     * update.
     */
    fun onSectionClick(section: Section) {
        _state.update {
            it.copy(
                urn = section.id,
                section = section.title,
            )
        }
    }
    // endregion
}
