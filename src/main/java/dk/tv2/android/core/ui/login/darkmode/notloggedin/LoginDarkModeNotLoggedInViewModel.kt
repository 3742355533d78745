package dk.tv2.android.core.ui.login.darkmode.notloggedin

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Offers a user who is not logged in to log in or sign up, to choose dark mode. */
@HiltViewModel
class LoginDarkModeNotLoggedInViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
) : ViewModel() {

    fun onLoginClick(activity: Activity) {
        viewModelScope.launch { loginUseCase.safeLogin(activity, onSuccess = {}, onFailure = {}) }
    }

    fun onRegisterClick(activity: Activity) {
        viewModelScope.launch { loginUseCase.safeRegister(activity, onSuccess = {}, onFailure = {}) }
    }
}
