package dk.tv2.android.core.ui.navigation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Carries navigation requests from the core screens to the app, one at a time: a screen calls
 * onEvent, the app handles state.event and reports it with onEventHandled.
 */
@HiltViewModel
class CoreNavigationViewModel @Inject constructor() : ViewModel() {

    private val _state = MutableStateFlow(CoreNavigationUiState())
    val state: StateFlow<CoreNavigationUiState> = _state.asStateFlow()

    fun onEvent(event: CoreNavigationState) {
        _state.value = CoreNavigationUiState(event)
    }

    /** Clears the event only if it is still the one handled, so a newer one is kept. */
    fun onEventHandled(event: CoreNavigationState) {
        _state.update { if (it.event == event) CoreNavigationUiState() else it }
    }
}
