package dk.tv2.android.core.login.domain.usecase

import android.app.Activity
import com.auth0.android.signin.SignInClient
import com.auth0.android.signin.SignedInUser
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Logs the user in and out through the sign-in service and tells the app: isLoggedIn follows the
 * state, and the listener hears of each login (with its trace id) and logout.
 */
@Singleton
class LoginUseCase @Inject constructor(
    private val signInClient: SignInClient,
) {
    private val loggedIn = MutableStateFlow(signInClient.currentUser != null)
    private var onLoginSuccess: (traceId: String) -> Unit = {}
    private var onLogoutSuccess: () -> Unit = {}

    fun isLoggedIn(): StateFlow<Boolean> = loggedIn.asStateFlow()

    fun setLoginListener(loginSuccess: (traceId: String) -> Unit, logoutSuccess: () -> Unit) {
        onLoginSuccess = loginSuccess
        onLogoutSuccess = logoutSuccess
    }

    /** Logs in; onFailure is called when the user cancels or the sign-in fails. */
    suspend fun safeLogin(activity: Activity, onSuccess: () -> Unit, onFailure: () -> Unit) =
        signIn(activity, signUp = false, onSuccess, onFailure)

    /** Creates a profile and logs it in; onFailure as for safeLogin. */
    suspend fun safeRegister(activity: Activity, onSuccess: () -> Unit, onFailure: () -> Unit) =
        signIn(activity, signUp = true, onSuccess, onFailure)

    fun logout() {
        signInClient.signOut()
        loggedIn.value = false
        onLogoutSuccess()
    }

    private suspend fun signIn(activity: Activity, signUp: Boolean, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val user = suspendCancellableCoroutine<SignedInUser?> { continuation ->
            signInClient.signIn(activity, signUp, object : SignInClient.Callback {
                override fun onSuccess(user: SignedInUser) = continuation.resume(user)
                override fun onFailure(error: Exception) = continuation.resume(null)
            })
        }
        if (user == null) {
            onFailure()
        } else {
            loggedIn.value = true
            onLoginSuccess(user.traceId)
            onSuccess()
        }
    }
}
