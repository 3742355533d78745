/*
 * Bridges the dark mode radio buttons and UiModeDataStore: it reads the stored mode as a StateFlow
 * and writes a chosen mode back.
 */
package dk.tv2.android.core.ui.login.darkmode.loggedin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.designsystem.custom.resources.uimode.UiMode
import dk.tv2.android.core.login.domain.data.datastore.UiModeDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The ui mode a logged-in user has chosen, and the choice. */
@HiltViewModel
class LoginDarkModeLoggedInViewModel @Inject constructor(
    private val uiModeDataStore: UiModeDataStore,
) : ViewModel() {

    /**
     * Collection starts eagerly at creation, and until the store first emits, the value is LIGHT.
     */
    val uiMode: StateFlow<UiMode> = uiModeDataStore.uiMode.stateIn(viewModelScope, SharingStarted.Eagerly, UiMode.LIGHT)

    fun onUiModeClick(uiMode: UiMode) {
        // uiMode changes only when the store emits the written value, not directly from this call.
        viewModelScope.launch { uiModeDataStore.setUiMode(uiMode) }
    }
}
