/*
 * Loads the view items of the page for one urn into a state flow and refreshes the incidents
 * inside them from server-sent events. Collecting state starts loadIncidents, and onAction opens
 * or closes the SSE connection, passing this object as the handler. Each message then reaches
 * onSSEEventReceived, is decoded as EventIncidents and copied into the loaded items through
 * _state, the one state that both paths update.
 */
package dk.tv2.sport.ui.teamsport.event.incidents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.launchdarkly.eventsource.MessageEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.EventIncidents
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.util.ViewAction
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

class EventIncidentViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pagesApi: PageResolverApi,
    private val sseClient: SSEClient
) : ViewModel(),SSEHandler {

    /**
     * Starts with isLoading true and no content until the first load finishes.
     */
    private val _state = MutableStateFlow(IncidentListState())
    /**
     * With WhileSubscribed(5_000), the upstream stops 5 seconds after the last collector leaves,
     * and a later collector restarts it, so onStart runs loadIncidents again and fetches the page
     * anew.
     */
    val state: StateFlow<IncidentListState> = _state
        .onStart { loadIncidents() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            _state.value
        )


    private suspend fun loadIncidents() {
        // Any failure but cancellation of the page request gives empty content, so isLoading
        // still turns false.
        val incidents = runCatching {
            pagesApi.resolvePage(urn).viewItems
        }.getOrElse {
            // Rethrowing cancellation lets the coroutine stop instead of marking loading as done
            // with empty content.
            if (it is CancellationException) throw it
            persistentListOf()
        }
        _state.update { state ->
            state.copy(
                content = incidents.toPersistentList(),
                isLoading = false
            )
        }
    }


    fun onAction(action: ViewAction) {
        when(action) {
            is ViewAction.ConnectSSE -> connectSSE()
            is ViewAction.DisConnectSSE -> disconnectSSE()
            else -> Unit
        }
    }

    private fun connectSSE() {
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse(
                "/app-sportevent-incidents",
                this@EventIncidentViewModel
            ) { Timber.e(it.localizedMessage) }
        }
    }

    private fun disconnectSSE() {
        sseClient.disconnect()
    }


    /**
     * A payload that fails to decode is only logged and leaves the state unchanged.
     */
    override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
        try {
            val decodedPayload = Json.decodeFromString<EventIncidents>(messageEvent.data)
            updateIncidentsFromSse(decodedPayload)
        } catch (e: Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }
    }

    /**
     * Only the incidents list of each EventIncidents item is replaced, and other fields and items
     * stay as loaded; while content is empty, an update changes nothing.
     */
    private fun updateIncidentsFromSse(incidents: EventIncidents) {
        _state.update { currentState ->
            val updatedIncidents = currentState.content.map { item ->
                if (item is EventIncidents){
                    item.copy(incidents = incidents.incidents)
                }else item
            }

            currentState.copy(
                content = updatedIncidents.toPersistentList()
            )
        }
    }


    companion object {
        @AssistedFactory
        interface EventIncidentViewModelFactory {
            /**
             * The urn is supplied at creation, while the page API and SSE client come from
             * injection.
             */
            fun create(
                @Assisted("urn") urn: String
            ):EventIncidentViewModel
        }
    }

}
