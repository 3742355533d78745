/*
 * Backs a screen listing a tournament's matches. When its state is first collected, it resolves
 * the page for the given urn and keeps the match previews from the page's first view item. It puts
 * a Danish date header before each day's matches and works out the list index to scroll to for
 * today. After that, three sources refine the events in place: the push-tag state read per match,
 * the user's reminder toggles, and live score updates from a server-sent-events connection that
 * the screen opens and closes through actions. Every change goes through the single private
 * MutableStateFlow, which swaps in a modified copy of the event list.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package dk.tv2.sport.ui.shared.matches

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.launchdarkly.eventsource.MessageEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dk.tv2.android.core.common.airship.disableNotification
import dk.tv2.android.core.common.airship.enableNotification
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.bannergroup.SimpleDateHeader
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamTournamentMatches
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.android.core.sharedsport.domain.network.sse.model.ActiveEvent
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.util.ViewAction
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.time.Clock
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toKotlinLocalDateTime
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn
import kotlinx.serialization.json.Json
import timber.log.Timber
import unnamed.fuzzyDate
import unnamed.toZonedDateTime

/**
 * The urn comes in at creation through the assisted factory below, and Dagger injects the API and
 * SSE client. The view model also registers itself with the client as the SSE handler.
 */
class MatchesViewModel @AssistedInject constructor(
    @Assisted("urn")
    private val urn: String,
    private val pagesApi: PageResolverApi,
    private val sseClient: SSEClient
) : ViewModel(), SSEHandler {

    /**
     * Every mutation below writes here. The public state only mirrors it.
     */
    private val _state = MutableStateFlow(MatchesScreenState())
    /**
     * Collecting state runs updateMatches first. Upstream stops 5 seconds after the last
     * subscriber leaves, so a later resubscription reloads the page.
     */
    val state: StateFlow<MatchesScreenState> = _state
        .onStart { updateMatches() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), _state.value)

    private suspend fun updateMatches() {
        _state.value = state.value.copy(isLoading = true)
        val matches=try {
            // Only the first view item is used, and only if it is a TeamTournamentMatches.
            // Otherwise the content becomes null and the scroll index is computed over an empty
            // list, giving -1.
            pagesApi.resolvePage(urn).viewItems.firstOrNull().let { it as? TeamTournamentMatches }.let { tournamentMatches ->
                val eventPreviewList = tournamentMatches?.events?.filterIsInstance<TeamEventPreview>().orEmpty()
                // Each group of matches on the same date is preceded by a date header
                val eventWithDateHeaders = eventPreviewList.groupBy { it.date.toZonedDateTime().toLocalDate() }
                    .flatMap { (_, events) -> val date = events.first().date.toZonedDateTime()
                        // groupBy keeps the order in which dates first appear. Events at Mon
                        // 10:00, Mon 18:00 and Tue 20:00 become [header Mon, e1, e2, header Tue,
                        // e3]. Each header takes its date from its group's first event.
                        listOf(SimpleDateHeader(date = date, dateString = date.fuzzyDate(DateTimeFormatter.ofPattern("EEEE d. MMMM", Locale("da")))))
                            .plus(events)
                    }
                // Pairs the regrouped tournament with the scroll index computed over that same
                // header-and-event list.
                tournamentMatches?.copy(
                    events = eventWithDateHeaders
                ) to getScrollPosition(eventWithDateHeaders)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops. Any other failure clears the
            // content and sets todayIndex to 0.
            if (e is CancellationException) throw e
            Timber.e(e)
            null to 0
        }
        _state.update { it.copy(content = matches?.first, isLoading = false, todayIndex = matches?.second ?: 0) }
        // Push flags are read only after the content is stored, because that method works on the
        // events already in state.
        updateMatchesAndTheirPushStatus()
    }

    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.SetMatchNotificationAction -> onNotificationAction(action.pushtag, action.isSelected)
            is ViewAction.ConnectSSE -> connectSSE()
            is ViewAction.DisConnectSSE -> disconnectSSE()
            else -> {}
        }
    }

    /**
     * Re-reads push-tag state, which may have changed while the screen was not active.
     */
    fun onScreenResumedOrBecameActive() {
        viewModelScope.launch {
            updateMatchesAndTheirPushStatus()
        }
    }

    /**
     * Replaces each TeamEventPreview with a copy whose isPushEnabled comes from isTagEnabled on
     * its id, and leaves headers untouched. If reading fails, the existing events are kept; null
     * content stays null.
     */
    private fun updateMatchesAndTheirPushStatus() {
        _state.update { it.copy(isLoading = true) }
        _state.update { current ->
        val updatedEvents = try {
            current.content?.events
                ?.toPersistentList()
                ?.builder()
                ?.apply {
                    // replaceAll edits the builder's mutable copy, and build() then yields a new
                    // persistent list, so the list in the previous state is left as it was.
                    replaceAll {
                        (it as? TeamEventPreview)?.copy(
                            isPushEnabled = isTagEnabled(it.id)
                        ) ?: it
                    }
                }
                ?.build()
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
            current.copy(
                content = current.content?.copy(
                    events = updatedEvents ?: current.content.events
                ), isLoading = false
            )
        }
    }

    // Index of the first item dated today or later, or -1 if there is none
    private fun getScrollPosition(eventsAndHeaders: List<SportViewItem>) : Int{
        val zone = TimeZone.currentSystemDefault()
        // now is midnight at the start of today in the device's zone, so any match later today
        // still counts as upcoming.
        val now = Clock.System.todayIn(zone).atStartOfDayIn(zone).toLocalDateTime(zone)
        eventsAndHeaders.forEachIndexed { index, element ->
            when (element) {
                is TeamEventPreview -> if (element.date.toZonedDateTime().toLocalDateTime().toKotlinLocalDateTime() >= now) {
                    return index
                }

                is SimpleDateHeader -> if (
                    element.date.toLocalDate().toKotlinLocalDate() >= now.toJavaLocalDateTime().toLocalDate().toKotlinLocalDate()
                ) {
                    // Headers come before their matches. With [header yesterday, match yesterday,
                    // header today, match today], the result is 2: today's header, not its first
                    // match.
                    return index
                }
                else -> {}
            }
        }
        return -1
    }

    /**
     * isReminderEnabled is the state before the tap: true disables the tag and false enables it.
     * The push tag doubles as the event id, matching how isTagEnabled is queried.
     */
    private fun onNotificationAction(pushTag: String, isReminderEnabled: Boolean) {
        if (isReminderEnabled) {
            disableNotification(pushTag)
        } else {
            enableNotification(pushTag)
        }

        // Flips the flag on the matching event at once, so the list reflects the tap before the
        // tag store is read again. If the content has no events, content becomes null.
        _state.update {
            it.copy(
                content = it.content?.events
                    ?.toPersistentList()
                    ?.builder()
                    ?.apply {
                        replaceAll { event ->
                            if (event is TeamEventPreview && event.id == pushTag) {
                                event.copy(isPushEnabled = !isReminderEnabled)
                            } else {
                                event
                            }
                        }
                    }
                    ?.build()
                    ?.let { events -> it.content.copy(events = events) }
            )
        }

        // Then reconciles every event with what the tag store actually reports.
        viewModelScope.launch {
            updateMatchesAndTheirPushStatus()
        }
    }

    private fun connectSSE() {
        // The connection is opened off the main thread. Failures passed to the callback are only
        // logged.
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse(sseHandler = this@MatchesViewModel) {
                Timber.e(it.localizedMessage)
            }
        }
    }

    private fun disconnectSSE() {
        sseClient.disconnect()
    }

    override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
        try {
            // Each message's data is parsed as a JSON ActiveEvent. A payload that fails to parse
            // is logged and dropped without touching state.
            val updatedSportEvent = Json.decodeFromString<ActiveEvent>(messageEvent.data)
            updateSportMatchesFromSse(updatedSportEvent)
        } catch (e:Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }

    }

    /**
     * Sets state, score and aggregatedScore for both participants on the preview whose id equals
     * the event's id. All other items, date headers included, pass through unchanged.
     */
    private fun updateSportMatchesFromSse(updatedEvent: ActiveEvent)  {
        _state.update { current ->
        val updatedEvents = current.content?.events?.map { item->
            when (item) {
                is TeamEventPreview -> if (item.id == updatedEvent.id) {
                    item.copy(
                        state = updatedEvent.state,
                        p1 = item.p1.copy(
                            score = updatedEvent.p1Score,
                            aggregatedScore = updatedEvent.p1AggregatedScore
                        ),
                        p2 = item.p2.copy(
                            score = updatedEvent.p2Score,
                            aggregatedScore = updatedEvent.p2AggregatedScore
                        )
                    )
                } else {
                    item
                }
                else -> item
            }
        } ?: return
            // When there is no content or events list, the return above exits the whole function
            // from inside the inline update lambda, so state is not written.
            current.copy(
                content = current.content?.copy(
                    events = updatedEvents.toPersistentList()
                )
            )
        }
    }

    companion object {
        /**
         * Lets callers supply the urn at creation while Dagger provides the remaining constructor
         * arguments.
         */
        @AssistedFactory
        interface MatchesViewModelFactory {
            fun create(@Assisted("urn") urn: String) : MatchesViewModel
        }
    }
}
