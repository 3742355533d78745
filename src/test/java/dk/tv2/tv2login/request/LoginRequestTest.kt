/*
 * Runs LoginRequest against the local Backend, once with known credentials and once with a wrong
 * password. login collects the callback's LoginData or RequestError in a one-slot queue and waits
 * up to ten seconds for it.
 */
package dk.tv2.tv2login.request

import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.tv2login.LoginLibrary
import dk.tv2.tv2login.RequestError
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The two-step login (token, then profile) against the backend stand-in; a refusal is logged through android.util.Log. */
@RunWith(RobolectricTestRunner::class)
class LoginRequestTest {

    /**
     * Started in setUp and stopped in tearDown around each test; setUp publishes its base URL
     * through the LocalBackend property.
     */
    private val backend = Backend(File("stubs/backend/data"))

    @Before
    fun setUp() { System.setProperty(LocalBackend.PROPERTY, backend.start()) }

    @After
    fun tearDown() { System.clearProperty(LocalBackend.PROPERTY); backend.shutdown() }

    private fun login(username: String, password: String): Any {
        val answer = ArrayBlockingQueue<Any>(1)
        LoginRequest(LoginLibrary.getNewLoginService(), username, password).execute("test", object : IRequestCallback<LoginRequest.LoginData> {
            // A success with no data is queued as "no data" so the wait still ends.
            override fun onSuccess(value: LoginRequest.LoginData?) { answer.add(value ?: "no data") }
            override fun onFailure(requestError: RequestError) { answer.add(requestError) }
        })
        return answer.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun knownCredentialsGiveTokenAndProfileOthersAreRefused() {
        val data = login("test@example.com", "hemmelig") as LoginRequest.LoginData
        assertFalse(data.token.isNullOrEmpty())
        // The profile step fills userInfo with the id 100001 and the email used to log in.
        assertEquals(100001, data.userInfo.userId)
        assertEquals("test@example.com", data.userInfo.email)
        // A wrong password maps to WrongCredentials rather than a generic failure.
        assertEquals(RequestError.WrongCredentials, login("test@example.com", "forkert"))
    }
}
