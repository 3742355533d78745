/*
 * Keeps a list of sport event previews for display up to date from two sources: live score
 * messages that arrive over a server-sent events connection, and the user's notification choices
 * stored as push tags. Every change goes through one MutableStateFlow and replaces the content
 * with a new persistent list of copied items, so observers get a new state object for each change.
 * Push flags are read again from the tag store each time the exposed state starts sharing. The
 * caller opens and closes the live connection with connectSSE and disconnectSSE, and the view
 * sends its actions through onAction.
 */
package dk.tv2.sport.ui.shared.resultlist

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
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.android.core.sharedsport.domain.network.sse.model.ActiveEvent
import dk.tv2.sport.util.ViewAction

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import timber.log.Timber

/**
 * Registers itself as the SSEHandler, so messages from the open connection come back into
 * onSSEEventReceived.
 */
class ResultListViewViewModel @AssistedInject constructor(
    @Assisted("matches") private val matches: PersistentList<SportViewItem>,
    private val sseClient: SSEClient
) : ViewModel(), SSEHandler {
    /**
     * Starts from the injected matches, and all later updates write here.
     */
    private val _state = MutableStateFlow(ResultListViewState(matches))

    /**
     * With WhileSubscribed(5_000), sharing stops five seconds after the last collector leaves, and
     * a later collector restarts it, which runs onStart and reads the push tags again.
     */
    val state: StateFlow<ResultListViewState> = _state
        .onStart {
            setPushEnabled()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ResultListViewState(matches)
        )

    /**
     * Each item is matched on its viewType and then cast, so the casts assume that an item's
     * viewType agrees with its class. Items of other types pass through unchanged.
     */
    private fun updateSportResultsFromSse(payload: ActiveEvent) {
        _state.update { current ->
            val updatedList = current.content.map { resultListItem ->
                when (resultListItem.viewType) {
                    SportViewItemType.TEAMEVENTPREVIEW -> updateTeamEventPreview(resultListItem as TeamEventPreview, payload)
                    SportViewItemType.CYCLINGEVENTPREVIEW -> updateCyclingEventPreview(resultListItem as CyclingEventPreview, payload)
                    else -> resultListItem
                }
            }
            current.copy(content = updatedList.toPersistentList())
        }
    }

    private fun updateCyclingEventPreview(
        cyclingEventPreview: CyclingEventPreview,
        payload: ActiveEvent
    ): CyclingEventPreview {
        // A cycling preview takes only the new state from the payload and has no scores to copy.
        return if (cyclingEventPreview.id == payload.id) {
            cyclingEventPreview.copy(state = payload.state)
        } else {
            cyclingEventPreview
        }
    }

    private fun updateTeamEventPreview(
        teamEventPreview: TeamEventPreview,
        payload: ActiveEvent
    ): TeamEventPreview {
        return if (teamEventPreview.id == payload.id) {
            // The match state and both sides' score and aggregatedScore are replaced from the
            // payload, and all other fields are kept.
            teamEventPreview.copy(
                state = payload.state,
                p1 = teamEventPreview.p1.copy(
                    score = payload.p1Score,
                    aggregatedScore = payload.p1AggregatedScore
                ),
                p2 = teamEventPreview.p2.copy(
                    score = payload.p2Score,
                    aggregatedScore = payload.p2AggregatedScore
                )
            )
        } else {
            teamEventPreview
        }
    }

    fun connectSSE() {
        // The launch belongs to viewModelScope, so it is cancelled when the ViewModel is cleared.
        // Connection errors are only logged.
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse(sseHandler = this@ResultListViewViewModel) { throwable ->
                Timber.e(throwable.localizedMessage)
            }
        }
    }

    fun disconnectSSE() {
        sseClient.disconnect()
    }

    /**
     * The event name is ignored. A payload that cannot be parsed is logged and dropped, and the
     * state stays as it was.
     */
    override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
        try {
            val payload = Json.decodeFromString<ActiveEvent>(messageEvent.data)
            updateSportResultsFromSse(payload)
        } catch (e: Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }
    }

    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.SetMatchNotificationAction -> onNotificationClicked(
                action.pushtag,
                action.isSelected
            )

            is ViewAction.ChangePermissionDialogVisibility -> changeDialogVisibility(action.visible)
        }
    }

    /**
     * isReminderEnabled is the selection before the click. For example, with ("x", false) the tag
     * "x" is enabled and the item with id "x" gets isPushEnabled = true.
     */
    fun onNotificationClicked(pushTag: String, isReminderEnabled: Boolean) {
        if (!isReminderEnabled) {
            enableNotification(pushTag)
        } else {
            disableNotification(pushTag)
        }

        _state.update { current ->
            val updatedList = current.content.map { events ->
                updatePushEnabled(events, pushTag, isReminderEnabled)
            }
            current.copy(content = updatedList.toPersistentList())
        }
    }

    // Syncs each preview's push flag with the tags currently enabled in Airship.
    private fun setPushEnabled() {
        // Each preview's id is used as its push tag.
        _state.update { currentState ->
            val newList = currentState.content.map { content ->
                when (content) {
                    is TeamEventPreview -> content.copy(
                        isPushEnabled = isTagEnabled(content.id)
                    )

                    is CyclingEventPreview -> content.copy(
                        isPushEnabled = isTagEnabled(content.id)
                    )

                    else -> content
                }
            }
            currentState.copy(content = newList.toPersistentList())
        }
    }

    /**
     * Only an item whose id equals pushTag changes, and it gets the opposite of isReminderEnabled.
     * All other items are returned as they are.
     */
    private fun updatePushEnabled(
        event: SportViewItem,
        pushTag: String,
        isReminderEnabled: Boolean
    ): SportViewItem {
        var updatedEvent = event

        if (updatedEvent is TeamEventPreview && updatedEvent.id == pushTag) {
            updatedEvent = updatedEvent.copy(isPushEnabled = !isReminderEnabled)
        }

        if (updatedEvent is CyclingEventPreview && updatedEvent.id == pushTag) {
            updatedEvent = updatedEvent.copy(isPushEnabled = !isReminderEnabled)
        }
        return updatedEvent
    }

    /**
     * Only dialogVisibility changes, and the content list is left untouched.
     */
    fun changeDialogVisibility(visible: Boolean) {
        _state.update { currentState ->
            currentState.copy(
                dialogVisibility = visible
            )
        }
    }

    companion object {
        /**
         * Dagger supplies the SSEClient and the caller supplies matches. The "matches" qualifier
         * must match the one on the constructor parameter.
         */
        @AssistedFactory
        interface ResultListViewViewModelFactory {
            fun create(
                @Assisted("matches") matches: PersistentList<SportViewItem>
            ): ResultListViewViewModel
        }
    }
}
