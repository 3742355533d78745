/*
 * Loads the lineup page for one urn into a state flow and patches its incident items from a
 * server-sent event stream. Collecting state runs loadLineup, which sets content and clears
 * isLoading. The ConnectSSE and DisConnectSSE actions open and close the stream. Each decoded
 * payload is merged into the current content through the same _state.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.launchdarkly.eventsource.MessageEvent

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.EventIncidents
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.util.ViewAction

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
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
import kotlinx.serialization.json.Json

import timber.log.Timber

class LineupScreenViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pagesApi: PageResolverApi,
    private val sseClient: SSEClient
) : ViewModel(), SSEHandler {

    private val _state: MutableStateFlow<LineupState> = MutableStateFlow(LineupState())
    /**
     * With WhileSubscribed(5000), loadLineup runs again when a collector arrives after more than
     * five seconds without any. initialValue is read once, at construction, so it is the default
     * loading state.
     */
    val state: StateFlow<LineupState> = _state
        .onStart { loadLineup() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = _state.value
        )

    /**
     * Actions other than the two SSE ones are ignored.
     */
    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.ConnectSSE -> connectSSE()
            is ViewAction.DisConnectSSE -> disconnectSSE()
            else -> {}
        }
    }

    private suspend fun loadLineup() {
        // Any failure but cancellation from resolvePage becomes an empty list, so isLoading still
        // ends up false.
        val content: PersistentList<SportViewItem> =
            runCatching { pagesApi.resolvePage(urn).viewItems }
                .getOrElse {
                    if (it is CancellationException) throw it
                    persistentListOf()
                }
                .toPersistentList()

        _state.update { s -> s.copy(content = content, isLoading = false) }
    }

    override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
        try {
            // The default Json instance rejects keys that EventIncidents does not declare, so such
            // payloads are only logged.
            val incidents = Json.decodeFromString<EventIncidents>(messageEvent.data)
            updateIncidentsFromSse(incidents)
        } catch (e: Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }
    }

    private fun connectSSE() {
        // initSse runs on the IO dispatcher in a coroutine tied to viewModelScope. This view model
        // is passed as the handler for events, and connection errors are only logged.
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse("/app-sportevent-incidents", this@LineupScreenViewModel) { Timber.e(it.localizedMessage) }
        }
    }

    private fun disconnectSSE() {
        // Runs on the caller's thread, unlike connectSSE.
        sseClient.disconnect()
    }

    private fun updateIncidentsFromSse(incidents: EventIncidents) {
        // Every EventIncidents item takes the new incidents while other items keep their place. A
        // payload that arrives before loadLineup fills content is dropped.
        _state.update { s ->
            s.copy(content = s.content.map { if (it is EventIncidents) it.copy(incidents = incidents.incidents) else it }.toPersistentList())
        }
    }

    companion object {
        @AssistedFactory
        interface LineupScreenViewModelFactory {
            fun create(
                @Assisted("urn") urn: String
            ): LineupScreenViewModel
        }
    }
}
