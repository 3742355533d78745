/*
 * Loads the view items for one page URN through PageResolverApi and exposes them to the UI as a
 * StatisticState stream. Collecting state triggers the load, which writes content and clears
 * isLoading in the private MutableStateFlow that stateIn shares in viewModelScope. The urn is
 * passed in through the assisted factory, and the API and SSE client are injected.
 */
package dk.tv2.sport.ui.shared.statistic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.util.ViewAction
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class StatisticViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pagesApi: PageResolverApi,
    private val sseClient: SSEClient,
) : ViewModel() {
    private val _state = MutableStateFlow(StatisticState())
    /**
     * onStart runs each time the upstream starts. With WhileSubscribed(5_000), the first
     * subscriber triggers a load. A subscriber returning more than 5 seconds after the last one
     * left triggers another, while a quicker return keeps the running upstream and skips the
     * reload.
     */
    val state: StateFlow<StatisticState> = _state
        .onStart {
            loadStatistic()
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = _state.value,
        )

    private suspend fun loadStatistic() {
        // Any failure other than cancellation from resolvePage gives an empty list, so isLoading still ends up false.
        val items = runCatching {
            pagesApi.resolvePage(urn).viewItems
        }.getOrElse {
            // Rethrowing cancellation lets the scope cancel the load instead of it writing an
            // empty result.
            if (it is CancellationException) throw it
            persistentListOf()
        }

        _state.update { state ->
            state.copy(
                content = items.toPersistentList(),
                isLoading = false,
            )
        }
    }

    fun onAction(action: ViewAction) {
    }

    companion object {
        @AssistedFactory
        interface StatisticViewModelFactory {
            fun create(
                @Assisted("urn") urn: String,
            ): StatisticViewModel
        }
    }
}
