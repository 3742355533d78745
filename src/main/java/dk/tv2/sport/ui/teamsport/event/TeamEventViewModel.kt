/*
 * Backs a team event screen: it fetches an event by urn, keeps the result in a single state flow,
 * fills sub-page tab content on demand, routes view actions, toggles push-notification tags and
 * applies live score updates from server-sent events. onInitialize must run first, because page
 * loading and the notification and SSE updates all read the event and sub-pages it stores. Every
 * change goes through _state.update, so copies are built from the latest state. One-off navigation
 * actions travel through navAction, and the view clears them with resetAction.
 */
package dk.tv2.sport.ui.teamsport.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.launchdarkly.eventsource.MessageEvent

import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.airship.disableNotification
import dk.tv2.android.core.common.airship.enableNotification
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.android.core.sharedsport.domain.network.sse.model.ActiveEvent
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge
import dk.tv2.sport.domain.network.api.EventApi
import dk.tv2.sport.ui.util.getTab
import dk.tv2.sport.util.ViewAction

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import timber.log.Timber

class TeamEventViewModel @Inject constructor(
    private val eventApi: EventApi,
    private val coreResolveBridge: CoreResolveBridge,
    private val sportResolveBridge: SportResolveBridge,
    private val sseClient: SSEClient,
) : ViewModel(), SSEHandler {

    /**
     * Holds the event, its sub-pages, the selected page index and the content already built for
     * each page.
     */
    private val _state = MutableStateFlow(TeamEventState())
    val state = _state.asStateFlow()

    private val _navAction = MutableStateFlow<ViewAction?>(null)
    val navAction = _navAction.asStateFlow()

    /**
     * Keyed by sub-page index; an entry is removed when its job ends, so only loads still running
     * stay here.
     */
    private var pageLoadingJobs: MutableMap<Int, Job> = mutableMapOf()

    /**
     * A failed fetch is only logged and leaves the state unchanged. currentPage is carried over,
     * so a page chosen before the response arrives is kept.
     */
    fun onInitialize(urn: String) {
        viewModelScope.launch {
            try {
                val response = eventApi.getTeamEvent(urn)

                _state.update { currentState ->
                    currentState.copy(
                        teamEvent = response,
                        currentPage = currentState.currentPage,
                        subPages = response.pages
                    )
                }

                // Syncs isPushEnabled with the stored tag status as soon as the event is in state.
                observePushStatusUpdates()

                if (response.pages.isNotEmpty()) {
                    // Reads state.value after the update so subPages is filled; the range check in
                    // loadPageContentIfNeeded would otherwise drop the call.
                    loadPageContentIfNeeded(state.value.currentPage)
                }
            } catch (e: Exception) {
                Timber.i(e.localizedMessage)
            }
        }
    }

    /**
     * Does nothing if the index is out of range, content already exists, or a load is active. For
     * example, with three sub-pages, index 3 or a repeat of index 1 after it has loaded both
     * return at once.
     */
    fun loadPageContentIfNeeded(pageIndex: Int) {
        val currentState = _state.value
        if (pageIndex !in 0 until currentState.subPages.size) return
        if (currentState.pageContents.containsKey(pageIndex)) return

        // A load for this page is already running
        pageLoadingJobs[pageIndex]?.let { existingJob ->
            if (existingJob.isActive) return
        }

        val job = viewModelScope.launch {
            try {
                // Uses the snapshot taken at call time, not the live state, to find the page's
                // dataSource.
                val subPage = currentState.subPages.getOrNull(pageIndex)
                subPage?.let { page ->
                    _state.update { state ->
                        state.copy(pageContents = state.pageContents + getTab(pageIndex, page.dataSource, ::onAction))
                    }
                }
            } catch (e: Exception) {
                Timber.e(e.localizedMessage)
            }
        }

        // Runs on success, failure or cancellation, freeing the index for another attempt.
        job.invokeOnCompletion {
            pageLoadingJobs.remove(pageIndex)
        }

        pageLoadingJobs[pageIndex] = job
    }

    /**
     * Both page-selection actions share the pager path, SSE and notification actions are handled
     * here, and everything else goes to the view.
     */
    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.SubPageSelected -> {
                onPagerPageChanged(action.pageIndex)
            }

            is ViewAction.NavigationHeaderClicked -> {
                onPagerPageChanged(action.pageIndex)
            }
            is ViewAction.ConnectSSE -> connectSSE()
            is ViewAction.DisConnectSSE -> disconnectSSE()

            is ViewAction.SetMatchNotificationAction -> onNotificationAction(
                action.pushtag,
                action.isSelected
            )
            else -> {
                // StateFlow ignores a value equal to its current one, so the view must call
                // resetAction before the same action can be emitted again.
                _navAction.value = action
            }
        }
    }

    fun resetAction() {
        _navAction.value = null
    }

    fun onResolverAction(resolverAction: ResolverAction) {
        when (resolverAction) {
            is ResolverAction.OpenBannerLink -> {
                // Banner clicks post an analytics event before opening the deep link; the other
                // link cases open without tracking.
                Analytics.shared?.post(Analytic.bannergroupSelected)
                coreResolveBridge.onOpenDeepLink(resolverAction.deeplink)
            }
            is ResolverAction.OpenSportEditorialList -> coreResolveBridge.onOpenDeepLink(resolverAction.deeplink)
            is ResolverAction.OpenPlayLink -> coreResolveBridge.onOpenExternalLink(resolverAction.playLink)
            is ResolverAction.HandleTeaserClick -> {
                when (resolverAction.teaser) {
                    is GenericNewsTeaser -> {}
                    else -> Unit
                }
            }
            is ResolverAction.OpenTournamentList -> sportResolveBridge.onOpenTournament(resolverAction.urn as String)
        }
    }

    /**
     * Stores the index first, so tracking and loading see the new page.
     */
    fun onPagerPageChanged(pageIndex: Int) {
        _state.update { currentState ->
            currentState.copy(currentPage = pageIndex)
        }
        trackSubPageNavigation(pageIndex)
        loadPageContentIfNeeded(pageIndex)
    }


    /**
     * isReminderEnabled is the state before the tap: true removes the tag, false adds it.
     */
    fun onNotificationAction(pushTag: String, isReminderEnabled: Boolean) {
        if (isReminderEnabled) {
            disableNotification(pushTag)
        } else enableNotification(pushTag)

        _state.update { currentState ->
            val teamEvent = currentState.teamEvent
            if (teamEvent != null) {
                val upDatedMain =
                    updatePushEnabled(teamEvent.main, teamEvent.main.id, isReminderEnabled)
                // updatePushEnabled returns either its argument or a TeamEventPreview copy, so the
                // cast holds as long as main is a TeamEventPreview.
                currentState.copy(teamEvent = teamEvent.copy(main = upDatedMain as TeamEventPreview))
            } else currentState
        }

        // Overwrites the optimistic flag with the tag status now stored, so the UI follows the
        // real tag state.
        observePushStatusUpdates()
    }

    /**
     * Reads isTagEnabled once for the main event id; it does not subscribe, and it does nothing
     * while no event is loaded.
     */
    private fun observePushStatusUpdates() {
        state.value.teamEvent?.let {
            _state.update { currentState ->
                val teamEvent = currentState.teamEvent ?: return@update currentState
                currentState.copy(
                    teamEvent = teamEvent.copy(
                        main = teamEvent.main.copy(isPushEnabled = isTagEnabled(teamEvent.main.id))
                    )
                )
            }
        }
    }

    fun disconnectSSE() {
        sseClient.disconnect()
    }

    fun connectSSE() {
        // Starts the connection on the IO dispatcher with this view model as the handler. Errors
        // reported through the callback are only logged.
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse(sseHandler = this@TeamEventViewModel) { error ->
                Timber.e(error.localizedMessage)
            }
        }
    }

    private fun updatePushEnabled(
        event: SportViewItem,
        pushTag: String,
        isReminderEnabled: Boolean
    ): SportViewItem {
        // Stores the inverse of isReminderEnabled, so true gives isPushEnabled = false; other items
        // come back unchanged.
        return if (event is TeamEventPreview && event.id == pushTag) {
            event.copy(isPushEnabled = !isReminderEnabled)
        } else {
            event
        }
    }

    /**
     * The event name is ignored; each payload is parsed as ActiveEvent, and malformed JSON is
     * logged and dropped.
     */
    override fun onSSEEventReceived(
        event: String,
        messageEvent: MessageEvent
    ) {
        try {
            val updatedEvent =
                Json.decodeFromString<ActiveEvent>(messageEvent.data)
            updateSportResultsFromSse(updatedEvent)
        } catch (e: Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }
    }

    private fun updateSportResultsFromSse(updatedEvents: ActiveEvent) {
        val updatePushUrn = updatedEvents.id

        val teamEvent = state.value.teamEvent

        val id = teamEvent?.main?.id

        // Updates that are not for the main event are ignored, as are all updates while no event
        // is loaded.
        if (updatePushUrn == id) {
            _state.value.teamEvent?.let {

                _state.update { currentState ->
                    val teamEvent = currentState.teamEvent ?: return@update currentState
                    val main = teamEvent.main
                    // Replaces only the state and the score and aggregated score of each side;
                    // every other field of main is kept.
                    val updatedTeamEvent = teamEvent.copy(
                        main = main.copy(
                            state = updatedEvents.state,
                            p1 = main.p1.copy(
                                score = updatedEvents.p1Score,
                                aggregatedScore = updatedEvents.p1AggregatedScore
                            ),

                            p2 = main.p2.copy(
                                score = updatedEvents.p2Score,
                                aggregatedScore = updatedEvents.p2AggregatedScore
                            ),
                        )
                    )
                    currentState.copy(
                        teamEvent = updatedTeamEvent
                    )
                }
            }
        }
    }

    private fun trackSubPageNavigation(pageIndex: Int) {
        // Indices at or past the sub-page count are not tracked.
        if (pageIndex < state.value.subPages.size) {
            val dataSource = state.value.subPages[pageIndex].dataSource
            // The first matching substring wins. A dataSource containing both "overview" and
            // "lineup" posts only the summary screen, an "incidents" page posts nothing, and a
            // source with no match posts nothing.
            when {
                dataSource.contains("overview") -> Analytics.shared?.post(
                    Analytic.teamEventSummaryScreen
                )

                dataSource.contains("incidents") -> null

                dataSource.contains("lineup") -> Analytics.shared?.post(
                    Analytic.teamEventLineupScreen
                )

                dataSource.contains("statistics") -> Analytics.shared?.post(
                    Analytic.teamEventStatisticsScreen
                )
            }
        }
    }
}
