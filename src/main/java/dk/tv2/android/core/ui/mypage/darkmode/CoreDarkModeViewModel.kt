package dk.tv2.android.core.ui.mypage.darkmode

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/** Dark mode is for logged-in users: this says which of the two dark mode screens to show. */
@HiltViewModel
class CoreDarkModeViewModel @Inject constructor(
    loginUseCase: LoginUseCase,
) : ViewModel() {
    val isLoggedIn: StateFlow<Boolean> = loginUseCase.isLoggedIn()
}
