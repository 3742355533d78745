/*
 * Loads a page by urn, pulls out its cycling tournament events, and keeps them in a state flow
 * whose push flags mirror notification tags and whose event states follow server-sent events.
 * Collecting the state triggers the page load, which then refreshes push flags from tags; resume
 * calls and notification toggles rerun that refresh. After connecting, incoming SSE messages are
 * decoded and merged into the same content, so all writes go through the single mutable state
 * flow.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents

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
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingTournamentEvents
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.android.core.sharedsport.domain.network.sse.model.ActiveEvent
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.util.ViewAction
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.collections.immutable.toPersistentList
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
import kotlinx.datetime.toKotlinLocalDateTime
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn
import kotlinx.serialization.json.Json
import timber.log.Timber
import unnamed.toZonedDateTime

class CyclingEventsViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pagesApi: PageResolverApi,
    private val sseClient: SSEClient,
) : ViewModel(), SSEHandler {

    companion object {
        @AssistedFactory
        interface CyclingEventsViewModelFactory {
            fun create(@Assisted("urn") urn: String): CyclingEventsViewModel
        }
    }

    /**
     * Single source of truth; every path below writes through update on this flow.
     */
    private val _state: MutableStateFlow<CyclingEventsState> = MutableStateFlow(CyclingEventsState())
    /**
     * With WhileSubscribed(5000), the upstream stops five seconds after the last collector leaves,
     * and a later collector restarts it, so loadEvents runs again on each restart.
     */
    val state: StateFlow<CyclingEventsState> = _state.onStart {
        loadEvents()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), _state.value)

    private suspend fun loadEvents() {
        _state.update { it.copy(isLoading = true) }

        // Any failure in resolving the page leaves content null instead of throwing, so the screen
        // stops loading with nothing shown.
        val content = runCatching {
            pagesApi.resolvePage(urn)
                .viewItems
                .toPersistentList()
        }.getOrNull()

        // With no content or no cycling item, events is empty and getScrollPosition returns -1.
        val events = content
            ?.firstOrNull { it.viewType == SportViewItemType.CYCLINGTOURNAMENTEVENTS }
            ?.let { it as? CyclingTournamentEvents }
            ?.events ?: emptyList()

        _state.update {
            it.copy(
                content = content,
                isLoading = false,
                todayIndex = getScrollPosition(items = events),
            )
        }

        // Runs after content is stored because it reads the events back from _state.value.
        updateEventsAndTheirPushStatus()
    }

    /**
     * Action types other than these three are ignored.
     */
    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.SetMatchNotificationAction -> onNotificationAction(
                pushTag = action.pushtag,
                isReminderEnabled = action.isSelected,
            )

            is ViewAction.ConnectSSE -> connectSSE()
            is ViewAction.DisConnectSSE -> disconnectSSE()
            else -> Unit
        }
    }

    fun onScreenResumedOrBecameActive() {
        viewModelScope.launch {
            updateEventsAndTheirPushStatus()
        }
    }

    /**
     * Not suspending; callers launch it only to run it off the caller's stack on the view model
     * scope.
     */
    private fun updateEventsAndTheirPushStatus() {
        _state.update { it.copy(isLoading = true) }

        // Takes the first cycling item's events and sets each one's isPushEnabled from
        // isTagEnabled on its id; null when content or that item is missing or a lookup throws.
        val updatedContent = runCatching {
            _state.value.content
                ?.firstOrNull { it.viewType == SportViewItemType.CYCLINGTOURNAMENTEVENTS }
                ?.let { it as? CyclingTournamentEvents }
                ?.events?.toPersistentList()
                ?.builder()
                ?.apply {
                    replaceAll {
                        it.copy(isPushEnabled = isTagEnabled(it.id))
                    }
                }?.build()
        }.onFailure { throwable ->
            Timber.e(throwable)
        }.getOrNull()

        // Return early if we failed to update the content.
        if (updatedContent == null) {
            // Clears the loading flag set above so a failed refresh does not leave the spinner on.
            _state.update { it.copy(isLoading = false) }
            return
        }

        _state.update {
            it.copy(
                content = it.content?.map { item ->
                    when {
                        // Every cycling item receives the list built from the first one found.
                        item.viewType == SportViewItemType.CYCLINGTOURNAMENTEVENTS && item is CyclingTournamentEvents -> item.copy(events = updatedContent)

                        else -> item
                    }
                }?.toPersistentList(),
                isLoading = false,
            )
        }
    }

    /**
     * Example: for events dated yesterday, today 14:00 and tomorrow, the result is 1, because the
     * first is before today's local midnight; only TeamEventPreview items are considered, and -1
     * means none qualify.
     */
    @OptIn(ExperimentalTime::class)
    private fun getScrollPosition(items: List<SportViewItem>): Int {
        val tz = TimeZone.currentSystemDefault()
        val today = Clock.System.todayIn(tz)
        // Midnight at the start of today in the system zone, expressed as a local date-time so it
        // compares with the event's local date-time.
        val startOfDay = today.atStartOfDayIn(tz).toLocalDateTime(tz)
        return items.indexOfFirst {
            it is TeamEventPreview && it.date.toZonedDateTime()
                .toLocalDateTime().toKotlinLocalDateTime() >= startOfDay
        }.takeIf { it >= 0 } ?: -1
    }

    private fun onNotificationAction(
        pushTag: String,
        isReminderEnabled: Boolean,
    ) {
        // The flag is the current selection, so a selected reminder is turned off and an
        // unselected one turned on.
        if (isReminderEnabled) {
            disableNotification(pushTag)
        } else {
            enableNotification(pushTag)
        }

        // Update the channel tag status for all events, to ensure that the UI is up-to-date.
        viewModelScope.launch {
            updateEventsAndTheirPushStatus()
        }
    }

    private fun connectSSE() {
        // initSse is given this view model as handler, so messages arrive in onSSEEventReceived;
        // errors are only logged.
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse(
                sseHandler = this@CyclingEventsViewModel,
                onError = {
                    Timber.e(it.localizedMessage)
                },
            )
        }
    }

    private fun disconnectSSE() {
        // Called directly, not launched, unlike connectSSE.
        sseClient.disconnect()
    }

    override fun onSSEEventReceived(
        event: String,
        messageEvent: MessageEvent,
    ) {
        try {
            // Any exception from decoding or from updating state is caught below, leaving state
            // unchanged and logging the message.
            val sseEvent: ActiveEvent = Json.decodeFromString(messageEvent.data)
            updateEventsFromSse(updatedEvent = sseEvent)
            Timber.i("SSE event received: with data: ${messageEvent.data}")
        } catch (e: Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }
    }

    /**
     * Inside update, only the state field of events whose id matches is replaced; an unknown id
     * changes nothing, and null content stays null.
     */
    private fun updateEventsFromSse(updatedEvent: ActiveEvent) {
        _state.update {
            it.copy(
                content = it.content
                    ?.map { item ->
                        when {
                            item.viewType == SportViewItemType.CYCLINGTOURNAMENTEVENTS && item is CyclingTournamentEvents ->
                                item.copy(
                                    events = item.events.map { event ->
                                        if (event.id == updatedEvent.id) {
                                            // Other fields, including isPushEnabled, are kept so
                                            // SSE updates don't undo the tag-based push flags.
                                            event.copy(
                                                state = updatedEvent.state,
                                            )
                                        } else {
                                            event
                                        }
                                    },
                                )

                            else -> item
                        }
                    }?.toPersistentList(),
            )
        }
    }
}
