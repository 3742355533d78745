package dk.tv2.android.core.sharedsport.ui.resolver

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Carries sport navigation requests from the screens' view models to the app's navigation: a
 * request becomes the state's event until the navigation reports it handled.
 */
@Singleton
class SportResolveBridge @Inject constructor() {
    private val _state = MutableStateFlow(SportResolveBridgeState())
    val state: StateFlow<SportResolveBridgeState> = _state.asStateFlow()

    fun onOpenTournament(urn: String) {
        _state.update { it.copy(event = SportResolveBridgeState.OpenTournamentEvent(urn)) }
    }

    fun onOpenTournamentList(urn: String) {
        _state.update { it.copy(event = SportResolveBridgeState.OpenTournamentList(urn)) }
    }

    fun onEventHandled(event: SportResolveBridgeState.SportEvent) {
        _state.update { if (it.event == event) it.copy(event = null) else it }
    }
}
