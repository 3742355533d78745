/*
 * Hands the login wall the use case's own login flow, so it changes as soon as a login or logout
 * goes through.
 */
package dk.tv2.android.core.login.ui.loginWall

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/** The login state behind the login wall. */
@HiltViewModel
class LoginPageViewModel @Inject constructor(
    loginUseCase: LoginUseCase,
) : ViewModel() {
    val isLoggedIn: StateFlow<Boolean> = loginUseCase.isLoggedIn()
}
