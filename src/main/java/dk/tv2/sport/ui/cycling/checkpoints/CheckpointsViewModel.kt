/*
 * Holds the UI state for one checkpoints page. A full page load fills the content list, and live
 * server-sent events then replace single checkpoint items in place. Collecting state triggers the
 * load through onStart. The ViewModel passes itself to sseClient as the handler, and onAction
 * connects or disconnects that stream. Each decoded event is merged into the same _state that the
 * page load writes.
 */
package dk.tv2.sport.ui.cycling.checkpoints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.launchdarkly.eventsource.MessageEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpoints
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.util.ViewAction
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
 * Built through CheckpointsViewModelFactory, because urn is given at runtime while pagesApi and
 * sseClient are injected.
 */
class CheckpointsViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pagesApi: PageResolverApi,
    private val sseClient: SSEClient
) : ViewModel(), SSEHandler {
    companion object {
        @AssistedFactory
        interface CheckpointsViewModelFactory {
            fun create(@Assisted("urn") urn: String): CheckpointsViewModel
        }
    }

    private val _state: MutableStateFlow<CheckpointState> = MutableStateFlow(CheckpointState())
    /**
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick resubscription reuses it. After that window, a new collector runs onStart
     * again and reloads the page.
     */
    val state: StateFlow<CheckpointState> = _state
        .onStart { updateCheckpoints() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = _state.value,
        )

    /**
     * It launches instead of suspending so that onStart can call it directly. isLoading is cleared
     * on both success and failure. On failure the earlier content is left untouched.
     */
    private fun updateCheckpoints() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            try {
                val data = pagesApi.resolvePage(urn)
                val viewItems = data.viewItems
                _state.update { it.copy(content = viewItems.toPersistentList(), isLoading = false) }
            } catch (e: Exception) {
                Timber.e(e, "Failed to resolve checkpoints page")
                _state.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Only the two SSE actions do anything; every other ViewAction falls through to Unit.
     */
    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.ConnectSSE -> connectSSE()
            is ViewAction.DisConnectSSE -> disconnectSSE()
            else -> Unit
        }
    }

    /**
     * A payload that fails to decode is logged and dropped, so the exception does not leave this
     * handler. Unknown keys are skipped and lenient input is accepted.
     */
    override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
        try {
            val payload: CyclingEventCheckpoints = json.decodeFromString(messageEvent.data)
            updateCyclingEventCheckpoints(newCyclingEventCheckpoints = payload)
        } catch (e: Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }
    }

    private fun updateCyclingEventCheckpoints(newCyclingEventCheckpoints: CyclingEventCheckpoints) {
        // The CyclingEventCheckpoints item of the payload's event is replaced by the new payload.
        // While content is null, the event is lost.
        _state.update { currentState ->
            val updatedContent = currentState.content?.map { item ->
                if (item is CyclingEventCheckpoints && item.eventId == newCyclingEventCheckpoints.eventId) newCyclingEventCheckpoints else item
            }?.toPersistentList()
            currentState.copy(content = updatedContent)
        }
    }

    /**
     * initSse runs on Dispatchers.IO, and its errors are only logged.
     */
    private fun connectSSE() {
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse(
                sseHandler = this@CheckpointsViewModel,
                onError = { Timber.e(it.localizedMessage) }
            )
        }
    }

    /**
     * Unlike connectSSE, this runs on the calling thread without launching a coroutine.
     */
    private fun disconnectSSE() {
        sseClient.disconnect()
    }
}
