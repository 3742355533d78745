/*
 * Builds LoginUseCase on a SignInClient for a Robolectric activity, with listeners that record
 * "login" and "logout" into events, and checks isLoggedIn across instances. A second instance made
 * after the login plays the part of an app restart. Its isLoggedIn is true, which shows that the
 * login outlives the instance that made it.
 */
package dk.tv2.android.core.login

import android.app.Activity
import com.auth0.android.signin.SignInClient
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Logging in through the login wall, staying logged in across starts, and logging out. */
@RunWith(RobolectricTestRunner::class)
class LoginUseCaseTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()

    private fun loginUseCase() = LoginUseCase(SignInClient(activity)).apply {
        setLoginListener(loginSuccess = { events += "login" }, logoutSuccess = { events += "logout" })
    }

    @Test
    fun loginLastsUntilLogout() {
        val useCase = loginUseCase()
        assertFalse(useCase.isLoggedIn().value)
        // Unconfined starts safeLogin on the test thread. Running the main looper afterwards lets
        // the flow finish, and events then show the login listener firing before onSuccess.
        CoroutineScope(Dispatchers.Unconfined).launch {
            useCase.safeLogin(activity, onSuccess = { events += "success" }, onFailure = { events += "failure" })
        }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("login", "success"), events)
        assertTrue(useCase.isLoggedIn().value)

        val afterRestart = loginUseCase()
        assertTrue(afterRestart.isLoggedIn().value)
        afterRestart.logout()
        assertFalse(afterRestart.isLoggedIn().value)
        // A third instance made after logout also reads logged out, so the logout is stored as
        // well.
        assertFalse(loginUseCase().isLoggedIn().value)
        assertEquals(listOf("login", "success", "logout"), events)
    }
}
