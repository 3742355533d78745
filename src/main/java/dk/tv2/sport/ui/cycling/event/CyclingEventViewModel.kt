/*
 * Drives a cycling event screen: it fetches an event and its tournament, publishes them as one
 * immutable state, and builds a composable for each sub-page only when the pager reaches it. All
 * UI-visible data lives in a single state flow that every method changes through atomic copy
 * updates. A map of running jobs keeps a page from being loaded twice at once. Push reminder
 * toggles and server-sent events both patch the event preview inside that state, and resolver
 * actions are forwarded to the navigation bridge. The sub-page list is empty until initialization
 * finishes, so page loads requested earlier return without doing anything.
 */
package dk.tv2.sport.ui.cycling.event

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.launchdarkly.eventsource.MessageEvent
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.airship.disableNotification
import dk.tv2.android.core.common.airship.enableNotification
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.common.playstore.MarketplaceUtils
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEvent
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventImage
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventLiveGroups
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpoints
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.android.core.sharedsport.domain.network.sse.model.ActiveEvent
import dk.tv2.sport.domain.network.api.EventApi
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.domain.network.api.TournamentApi
import dk.tv2.sport.ui.cycling.checkpoints.CheckpointsScreen
import dk.tv2.sport.ui.cycling.classification.ClassificationScreen
import dk.tv2.sport.ui.shared.editorial.EditorialTabScreen
import dk.tv2.sport.ui.shared.overview.OverViewScreen
import dk.tv2.sport.ui.tournament.cyclingEvents.CyclingEventsScreen
import dk.tv2.sport.util.ViewAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber
import javax.inject.Inject

/**
 * Also acts as its own server-sent-event handler: connectSSE registers this instance, so incoming
 * messages arrive in onSSEEventReceived.
 */
class CyclingEventViewModel @Inject constructor(
    private val eventApi: EventApi,
    private val tournamentApi: TournamentApi,
    private val pagesApi: PageResolverApi,
    private val coreResolveBridge: CoreResolveBridge,
    private val marketplaceUtils: MarketplaceUtils,
    private val sseClient: SSEClient,
) : ViewModel(), SSEHandler {
    /**
     * Writes go through update so that coroutines finishing in any order each apply their change
     * to the latest state instead of overwriting one another.
     */
    internal val _state = MutableStateFlow(CyclingEventState())
    val state: StateFlow<CyclingEventState> = _state.asStateFlow()

    /**
     * Maps a page index to the coroutine currently building that page's content; each entry is
     * removed when its job completes.
     */
    private var pageLoadingJobs = mutableMapOf<Int, Job>()

    /**
     * Fetches the tournament and then the event one after the other, then merges both into state.
     * If the URN has too few segments to derive a tournament URN, nothing is loaded and the state
     * stays as it was.
     */
    fun onInitialize(urn: String) {
        viewModelScope.launch {
            try {
                val tournamentId = eventUrnToTournamentUrn(urn) ?: return@launch
                val tournament = tournamentApi.getTournament(tournamentId)
                val event = eventApi.getCyclingEvent(urn)
                // currentPage is carried over, so a page the user selected before loading finished
                // stays selected, and its content is the one loaded below.
                _state.update { currentState ->
                    currentState.copy(
                        cyclingEvent = event,
                        currentPage = currentState.currentPage,
                        subPages = event.pages,
                        name = tournament.main.name,
                        season = tournament.main.season,
                        logoURL = tournament.main.logoURL,
                        backgroundURL = tournament.main.backgroundURL,
                    )
                }
                // Refreshes the reminder flag from the stored push tags, replacing whatever value
                // the fetched event carried.
                observePushStatusUpdates()

                if (event.pages.isNotEmpty()) {
                    loadPageContentIfNeeded(_state.value.currentPage)
                }
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Handles a settled page change: it records the new page, posts its analytics event, then
     * loads its content if it is absent.
     */
    fun onPagerPageChanged(pageIndex: Int) {
        _state.update { currentState ->
            currentState.copy(
                currentPage = pageIndex,
            )
        }
        trackSubPageNavigation(pageIndex)
        loadPageContentIfNeeded(pageIndex)
    }

    /**
     * Called while a swipe is still heading to a page, so content starts loading early without
     * changing the current page or posting analytics.
     */
    fun onPagerTargetPageChanged(pageIndex: Int) {
        loadPageContentIfNeeded(pageIndex)
    }

    /**
     * Reads one state snapshot, and the launched coroutine uses that snapshot's sub-page list.
     * Returns early for an out-of-range index, for a page whose content is already present, and
     * for a page whose job is still active. Content is never removed, so each page is built at
     * most once after it succeeds.
     */
    internal fun loadPageContentIfNeeded(pageIndex: Int) {
        val currentState = _state.value

        // Guard check
        if (pageIndex < 0 || pageIndex >= currentState.subPages.size) return

        // Skip if already loaded
        if (currentState.pageContents.containsKey(pageIndex)) return

        // Skip if a job for this page is still running
        pageLoadingJobs[pageIndex]?.let { existingJob ->
            if (existingJob.isActive) {
                return // Already loading
            }
        }

        // Start new loading job
        val job = viewModelScope.launch {
            try {
                // Execute page load
                val page = currentState.subPages.getOrNull(pageIndex)
                if (page != null) {
                    // getTab returns a one-entry map keyed by the page index, which is merged into
                    // pageContents, so pages that finish in any order land under their own index.
                    val pageContent = getTab(pageIndex, page.dataSource)
                    _state.update { currentState ->
                        currentState.copy(
                            pageContents = currentState.pageContents + pageContent,
                        )
                    }
                }

            } catch (exception: Exception) {
            }
        }

        // Stop tracking the job once it completes
        job.invokeOnCompletion {
            pageLoadingJobs.remove(pageIndex)
        }

        // The job is stored after it is launched. A job left in the map after finishing is ignored
        // by the isActive check above, so a new load can still start.
        pageLoadingJobs[pageIndex] = job
    }

    /**
     * Chooses a screen by the first substring the data source contains, checked in the order
     * overview, checkpoints, standings, events, news; anything else falls back to the overview
     * screen. For example, a source containing ":news" maps to EditorialTabScreen. Each screen
     * receives the data source as its urn, and all except the classification screen send their
     * actions back to onAction.
     */
    internal fun getTab(pageIndex: Int, urn: String): Map<Int, @Composable () -> Unit> {
        if (urn.contains(":overview")) {
            return mapOf(
                pageIndex to @Composable {
                    OverViewScreen(
                        urn = urn,
                        onAction = ::onAction
                    )
                }
            )
        } else if (urn.contains(":checkpoints")) {
            return mapOf(
                pageIndex to @Composable {
                    CheckpointsScreen(
                        urn = urn,
                        onAction = ::onAction
                    )
                }
            )
        } else if (urn.contains(":standings")) {
            return mapOf(
                pageIndex to @Composable { ClassificationScreen(urn = urn) }
            )
        } else if (urn.contains(":events")) {
            return mapOf(
                pageIndex to @Composable {
                    CyclingEventsScreen(
                        urn = urn,
                        onAction = ::onAction
                    )
                }
            )
        } else if (urn.contains(":news")) {
            return mapOf(
                pageIndex to @Composable {
                    EditorialTabScreen(
                        urn = urn,
                        onAction = ::onAction
                    )
                }
            )
        } else {
            return mapOf(
                pageIndex to @Composable {
                    OverViewScreen(
                        urn = urn,
                        onAction = ::onAction
                    )
                }
            )
        }
    }

    /**
     * isReminderEnabled is the state before the tap: true turns the tag off and false turns it on.
     * The preview's isPushEnabled is set to the opposite value at once. observePushStatusUpdates
     * then re-reads the tag, so the flag ends up matching the stored tag.
     */
    fun onNotificationAction(pushTag: String, isReminderEnabled: Boolean) {
        if (isReminderEnabled) {
            disableNotification(pushTag)
        } else {
            enableNotification(pushTag)
        }
        // updatePushEnabled returns either a copy of its input or the input itself, so given the
        // event's CyclingEventPreview it hands one back, which is why the cast holds.
        _state.update { currentState ->
            val updatedEvent = currentState.cyclingEvent?.let { event ->
                event.copy(
                    eventPreview = updatePushEnabled(
                        event.eventPreview,
                        pushTag,
                        isReminderEnabled
                    ) as CyclingEventPreview
                )
            }
            currentState.copy(cyclingEvent = updatedEvent)
        }
        observePushStatusUpdates()
    }

    /**
     * Both page-selection actions go through onPagerPageChanged, so they update state, post
     * analytics and load content the same way a pager swipe does.
     */
    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.SubPageSelected -> {
                onPagerPageChanged(action.pageIndex)
            }

            is ViewAction.NavigationHeaderClicked -> {
                onPagerPageChanged(action.pageIndex)
            }

            is ViewAction.SetMatchNotificationAction -> {
                onNotificationAction(action.pushtag, action.isSelected)
            }

            is ViewAction.ConnectSSE -> {
                connectSSE()
            }

            is ViewAction.DisConnectSSE -> {
                disconnectSSE()
            }
        }
    }

    /**
     * Keeps the first five colon-separated segments and appends "tournament" with segments 6 and
     * 8; segments 5 and 7 are dropped. For example, "p0:p1:p2:p3:p4:p5:p6:p7:p8" becomes
     * "p0:p1:p2:p3:p4:tournament:p6:p8". A URN with fewer than nine segments yields null.
     */
    private fun eventUrnToTournamentUrn(eventUrn: String): String? {
        val parts = eventUrn.split(":")
        if (parts.size <= 8) return null
        return "${parts.take(5).joinToString(":")}:tournament:${parts[6]}:${parts[8]}"
    }

    /**
     * Flips the flag only when the item is a CyclingEventPreview whose id equals the push tag; any
     * other item comes back unchanged.
     */
    private fun updatePushEnabled(
        event: SportViewItem,
        pushTag: String,
        isReminderEnabled: Boolean
    ): SportViewItem {
        return if (event is CyclingEventPreview && event.id == pushTag) {
            event.copy(isPushEnabled = !isReminderEnabled)
        } else {
            event
        }
    }

    /**
     * Launches a coroutine that sets isPushEnabled from isTagEnabled for the preview's id. With no
     * event loaded, the state keeps a null event.
     */
    private fun observePushStatusUpdates() {
        viewModelScope.launch {
            _state.update { currentState ->
                val updatedEvent = currentState.cyclingEvent?.let { event ->
                    val cyclingEventPreview = event.eventPreview
                    event.copy(
                        eventPreview = cyclingEventPreview.copy(
                            isPushEnabled = isTagEnabled(
                                cyclingEventPreview.id
                            )
                        )
                    )
                }
                currentState.copy(cyclingEvent = updatedEvent)
            }
        }
    }

    /**
     * Banner links post an analytics event before opening. Teaser clicks are forwarded only for
     * GenericNewsTeaser, and other teaser types are ignored. OpenTournamentList has no effect
     * here.
     */
    fun onResolverAction(resolverAction: ResolverAction) {
        when (resolverAction) {
            is ResolverAction.OpenBannerLink -> {
                Analytics.shared?.post(Analytic.bannergroupSelected)
                openBannerLink(resolverAction)
            }

            is ResolverAction.OpenSportEditorialList -> {
                openEditorialList(resolverAction)
            }

            is ResolverAction.OpenPlayLink -> {
                coreResolveBridge.onOpenExternalLink(resolverAction.playLink)
            }

            is ResolverAction.HandleTeaserClick -> {
                val teaser = resolverAction.teaser as? GenericNewsTeaser
                teaser?.let {
                    onTeaserClick(
                        ShowArticleData.EMPTY.copy(
                            referenceId = teaser.referenceId,
                            parentDeck = teaser.parentDeck.orEmpty(),
                            externalURL = teaser.externalURL,
                            contentType = teaser.contentType,
                            video = teaser.video,
                            teaserType = teaser.teaserType,
                        ),
                    )
                }
            }

            is ResolverAction.OpenTournamentList -> {
            }
        }
    }

    /**
     * Links that parse without a scheme are dropped instead of being passed to the bridge.
     */
    private fun openEditorialList(resolverAction: ResolverAction.OpenSportEditorialList) {
        val uri = Uri.parse(resolverAction.deeplink)
        if (uri.scheme != null) {
            coreResolveBridge.onOpenDeepLink(resolverAction.deeplink)
        }
    }

    /**
     * A link whose scheme equals this process name is opened in-app as a deep link. Otherwise it
     * opens externally when isAppInstalled reports true for the scheme, and the app store link is
     * opened when it reports false. A link without a scheme does nothing.
     */
    private fun openBannerLink(resolverAction: ResolverAction.OpenBannerLink) {
        val uri = Uri.parse(resolverAction.deeplink)

        uri.scheme?.also { scheme ->
            if (Application.getProcessName() == scheme) {
                coreResolveBridge.onOpenDeepLink(resolverAction.deeplink)
            } else {
                when (marketplaceUtils.isAppInstalled(scheme)) {
                    true -> {
                        coreResolveBridge.onOpenExternalLink(resolverAction.deeplink)
                        // taken by another app so lets open it
                    }

                    false -> {
                        coreResolveBridge.onOpenExternalLink(resolverAction.appStore)
                    }
                }
            }
        }
    }

    fun onTeaserClick(data: ShowArticleData) {
        coreResolveBridge.onTeaserClick(data)
    }

    /**
     * The connection is set up on the IO dispatcher; errors are only logged and do not change
     * state.
     */
    fun connectSSE() {
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse(
                host = "/app-cyclingevent",
                sseHandler = this@CyclingEventViewModel,
                onError = { error -> Timber.e(error.localizedMessage) }
            )
        }
    }

    /**
     * Runs directly on the caller's thread, unlike connectSSE, which launches a coroutine.
     */
    fun disconnectSSE() {
        sseClient.disconnect()
    }

    /**
     * Builds a lenient decoder that skips unknown keys, so extra fields in the payload do not make
     * decoding fail. A payload that fails to decode is logged and leaves the state untouched. With
     * no event loaded, the update keeps the event null.
     */
    override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }

        try {
            val payload = json.decodeFromString<ActiveEvent>(messageEvent.data)
            _state.update { s -> s.copy(cyclingEvent = s.cyclingEvent?.let { it.copy(eventPreview = updateCyclingEventPreview(it.eventPreview, payload)) }) }
        } catch (e: Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }
    }

    /**
     * The id is only replaced when it already equals the payload id, so in effect only state is
     * taken from the payload. For example, a preview with id "a" and a payload with id "b" leaves
     * the preview as it was.
     */
    private fun updateCyclingEventPreview(
        cyclingEventPreview: CyclingEventPreview,
        payload: ActiveEvent
    ): CyclingEventPreview {
        // Only update if the event ID matches the current event
        return if (cyclingEventPreview.id == payload.id) {
            cyclingEventPreview.copy(
                id = payload.id,
                state = payload.state,
            )
        } else {
            cyclingEventPreview
        }
    }

    private fun updateCyclingEventCheckpoints(
        cyclingEventCheckpoints: CyclingEventCheckpoints,
        payload: CyclingEventCheckpoints
    ): CyclingEventCheckpoints {
        // Only update if the event ID matches the current event
        return if (cyclingEventCheckpoints.eventId == payload.eventId) {
            cyclingEventCheckpoints.copy(
                checkpoints = payload.checkpoints,
                eventState = payload.eventState
            )
        } else {
            cyclingEventCheckpoints
        }
    }

    private fun updateCyclingEventLiveGroups(
        cyclingEventLiveGroups: CyclingEventLiveGroups,
        payload: CyclingEventLiveGroups
    ): CyclingEventLiveGroups {
        // Only update if the event ID matches the current event
        return if (cyclingEventLiveGroups.eventId == payload.eventId) {
            cyclingEventLiveGroups.copy(
                eventState = payload.eventState,
                livegroups = payload.livegroups,
            )
        } else {
            cyclingEventLiveGroups
        }
    }

    private fun updateCyclingEventImage(
        cyclingEventImage: CyclingEventImage,
        payload: CyclingEventImage
    ): CyclingEventImage {
        // Only update if the event ID matches the current event
        return if (cyclingEventImage.eventId == payload.eventId) {
            cyclingEventImage.copy(
                distance = payload.distance,
                distanceToGo = payload.distanceToGo,
                eventState = payload.eventState,
                url = payload.url,
            )
        } else {
            cyclingEventImage
        }
    }

    /**
     * Track Sub page selected for analytics per each pagetype.
     */
    private fun trackSubPageNavigation(pageIndex: Int) {
        val currentState = _state.value
        // An index past the sub-page list, such as a page selected before initialization filled
        // it, posts no analytics.
        if (pageIndex < currentState.subPages.size) {
            val page = currentState.subPages[pageIndex]
            // Cases are tried top to bottom and the first match wins. A source containing
            // "overview" is therefore tracked as the summary screen whatever else it contains, and
            // checkpoint pages and unmatched sources post nothing.
            val analytic = when {
                page.dataSource.contains("overview") -> Analytic.cyclingEventSummaryScreen
                page.dataSource.contains("checkpoints") -> null
                // "eventstandings" also contains "standings", so it is checked first
                page.dataSource.contains("eventstandings") -> Analytic.cyclingEventResultScreen
                page.dataSource.contains("standings") -> Analytic.cyclingStagesResultScreen
                else -> null
            }

            analytic?.let {
                // If there is no shared Analytics instance, nothing is posted.
                Analytics.shared?.post(it)
            }
        }
    }
}
