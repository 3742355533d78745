/*
 * Loads the view items of one page, identified by a urn, and publishes them as state for the
 * overview screen; it also turns actions from that screen into navigation calls. The owner must
 * call the suspending updateOverView, which fetches the page and strips non-regular columns from
 * tournament standings. It then stores the list and clears the loading flag; on any
 * non-cancellation failure the stored content is null instead. onResolverAction dispatches each
 * action kind to the core or sport bridge, and banner links choose between a deep link, an
 * external link and a store link. Instances come from the assisted factory, which supplies the
 * urn.
 */
package dk.tv2.sport.ui.shared.overview

import android.app.Application
import android.net.Uri

import androidx.lifecycle.ViewModel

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
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.TournamentStandings
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnOwner
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge
import dk.tv2.sport.domain.network.api.PageResolverApi

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

class OverViewViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pagesApi: PageResolverApi,
    private val coreResolveBridge: CoreResolveBridge,
    private val sportResolveBridge: SportResolveBridge,
    private val marketplaceUtils: MarketplaceUtils
) : ViewModel() {
    /**
     * Only this class writes the mutable flow; observers get the read-only view below.
     */
    private val _state = MutableStateFlow(OverViewState())
    val state: StateFlow<OverViewState> = _state.asStateFlow()

    companion object {
        @AssistedFactory
        interface OverViewViewModelFactory {
            fun create(@Assisted("urn") urn: String): OverViewViewModel
        }
    }

    /**
     * Each call replaces the whole content list, so calling it again acts as a refresh rather than
     * an append.
     */
    suspend fun updateOverView() {
        val result = try {
            pagesApi
                .resolvePage(urn)
                .viewItems
                .map {
                    // Only tournament standings items are rewritten; the cast assumes that an item
                    // with this view type is a TournamentStandings.
                    if (it.viewType == SportViewItemType.TOURNAMENTSTANDINGS) {
                        val tournamentStanding = it as TournamentStandings
                        val standingsWithoutOverall = filterStandings(tournamentStanding)
                        tournamentStanding.copy(standings = standingsWithoutOverall)
                    } else {
                        it
                    }
                }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops, instead of being
            // logged and stored as empty content.
            if (e is CancellationException) throw e
            Timber.e(e)
            // A null result becomes null content, which the view renders as its empty item.
            null
        }

        // isLoading is cleared on both success and failure, so the loading item never stays up
        // after a finished attempt.
        _state.update {
            it.copy(
                content = result?.toPersistentList(),
                isLoading = false
            )
        }
    }

    /**
     * Keeps every standing and every row, but drops columns whose owner is not REGULAR. For
     * example, a row with three columns, only one of them REGULAR, keeps that single column.
     */
    private fun filterStandings(tournamentStanding: TournamentStandings) =
        tournamentStanding
            .standings
            .map { standing ->
                standing.copy(rows = standing.rows.map { row ->
                    row.copy(columns = row.columns.filter {
                        it.owner == ColumnOwner.REGULAR
                    })
                })
            }

    fun onResolverAction(resolverAction: ResolverAction) {
        when (resolverAction) {
            is ResolverAction.OpenBannerLink -> {
                // The analytics event is posted before navigating, and it is skipped silently when
                // no shared Analytics instance exists.
                Analytics.shared?.post(Analytic.bannergroupSelected)
                openBannerLink(resolverAction)
            }

            is ResolverAction.OpenPlayLink -> {
                coreResolveBridge.onOpenExternalLink(resolverAction.playLink)
            }

            is ResolverAction.OpenSportEditorialList -> {
                coreResolveBridge.onOpenDeepLink(resolverAction.deeplink)
            }

            is ResolverAction.HandleTeaserClick -> {
                val warpTeaser = resolverAction.teaser
                // Any other teaser type ends the action here with no navigation.
                if (warpTeaser !is GenericNewsTeaser) {
                    // Only GenericNewsTeaser is handled
                    return
                }

                // Starting from EMPTY means every field not set here keeps EMPTY's value, and a
                // null parentDeck becomes an empty string.
                val data = ShowArticleData.EMPTY.copy(
                    referenceId = warpTeaser.referenceId,
                    parentDeck = warpTeaser.parentDeck ?: "",
                    externalURL = warpTeaser.externalURL,
                    contentType = warpTeaser.contentType,
                    video = warpTeaser.video,
                    teaserType = warpTeaser.teaserType
                )
                onTeaserClick(data)
            }

            is ResolverAction.OpenTournamentList -> sportResolveBridge.onOpenTournament(
                urn
            )
        }
    }

    private fun openBannerLink(resolverAction: ResolverAction.OpenBannerLink) {
        // A link without a scheme does nothing at all.
        Uri.parse(resolverAction.deeplink).scheme?.let { deeplinkScheme ->
            when {
                // A scheme equal to this process name marks a link into this app, so it is opened
                // as an internal deep link.
                Application.getProcessName() == deeplinkScheme -> coreResolveBridge.onOpenDeepLink(
                    resolverAction.deeplink
                )

                // If an app is installed for the scheme, the link is handed to it; otherwise the
                // banner's store link is opened instead.
                marketplaceUtils.isAppInstalled(deeplinkScheme) -> coreResolveBridge.onOpenExternalLink(
                    resolverAction.deeplink
                )

                else -> coreResolveBridge.onOpenExternalLink(resolverAction.appStore)
            }
        }
    }

    /**
     * This is public, so a caller can open an article directly with prepared data, as well as
     * through the teaser action above.
     */
    fun onTeaserClick(data: ShowArticleData) {
        coreResolveBridge.onTeaserClick(data)
    }
}
