/*
 * Turns the stored ui mode into a state the UI can read at once, and passes on the shared login
 * state.
 */
package dk.tv2.android.core.login.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.designsystem.custom.resources.uimode.UiMode
import dk.tv2.android.core.login.domain.data.datastore.UiModeDataStore
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The chosen ui mode and the login state, which together decide dark mode. */
@HiltViewModel
class UiModeViewModel @Inject constructor(
    uiModeDataStore: UiModeDataStore,
    loginUseCase: LoginUseCase,
) : ViewModel() {
    /**
     * Eagerly starts collecting when the model is made; the value is LIGHT until the store's first
     * read arrives, then it is the saved mode.
     */
    val uiMode: StateFlow<UiMode> = uiModeDataStore.uiMode.stateIn(viewModelScope, SharingStarted.Eagerly, UiMode.LIGHT)
    val isLoggedIn: StateFlow<Boolean> = loginUseCase.isLoggedIn()
}
