/*
 * Passes LoginUseCase's login state and logout straight through, for screens that show a logout
 * action.
 */
package dk.tv2.android.core.ui.login.feature

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/** The login state for screens that offer logging out. */
@HiltViewModel
class LoginFeatureViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
) : ViewModel() {

    /**
     * Taken once at construction and held, so every collector shares that one flow.
     */
    val isLoggedIn: StateFlow<Boolean> = loginUseCase.isLoggedIn()

    fun onLogoutClick() = loginUseCase.logout()
}
