/*
 * Checks rules the login flow depends on, one per test. They cover when Tv2Account counts its
 * access token as expired, what the login screen does with refused credentials, how a token
 * request answers when its relogin screen is left, and how the access token is taken from
 * Set-Cookie headers. Screens are driven through their views by the logIn extension, and their
 * messages are caught by replacing the screen's toaster.
 */
package dk.tv2.tv2login

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.tv2.sport.StartApp
import dk.tv2.tv2login.LoginTestSupport.Companion.until
import dk.tv2.tv2login.activity.AuthenticatorActivity
import dk.tv2.tv2login.request.IRequestCallback
import dk.tv2.tv2login.request.RequestUtil
import java.util.concurrent.LinkedBlockingQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules the login jobs rest on: when a token counts as expired, how failures reach the user and the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartApp.AccountManagerThroughAuthenticator::class])
class LoginRulesTest {

    /**
     * First field, so the backend and LoginLibrary are ready before caller and any screen are
     * built.
     */
    private val support = LoginTestSupport()
    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() = support.close()

    private fun AuthenticatorActivity.logIn(username: String, password: String) {
        findViewById<ViewGroup>(R.id.username_layout)!!.findViewById<TextView>(R.id.text_field)!!.text = username
        findViewById<ViewGroup>(R.id.password_layout)!!.findViewById<TextView>(R.id.text_field)!!.text = password
        findViewById<View>(R.id.loginButton)!!.performClick()
    }

    @Test
    fun aTokenWithNoOrAnUnreadableExpiryCountsAsExpired() {
        // Added directly with no expiry stored, so the first check runs on missing data.
        val account = Account("test@example.com", "dk.tv2.login").also { support.accountManager.addAccountExplicitly(it, "token", null) }
        val tv2Account = Tv2Account(support.app, account)
        assertTrue(tv2Account.isAccessTokenExpired)
        // A value that does not parse as a time also leaves the token expired.
        tv2Account.putData("Login_access_token_expiration_key", "soon")
        assertTrue(tv2Account.isAccessTokenExpired)
        // Only once an expiry is written does the token stop counting as expired.
        tv2Account.setNonExtendedAccessTokenExpiration()
        assertFalse(tv2Account.isAccessTokenExpired)
    }

    @Test
    fun aRefusedLoginTellsWhyAndStoresNoAccount() {
        val screen = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()
        val messages = LinkedBlockingQueue<String>()
        // Replaced before the login so the message text is queued instead of shown.
        screen.setToaster(object : AuthenticatorActivity.ToastMaster() {
            override fun showToast(text: String, context: Context) { messages.add(text) }
        })
        screen.logIn("test@example.com", "forkert")
        assertEquals(screen.getString(R.string.tv2requestErrorWrongCredentials), until { messages.poll() })
        // A refusal stores no account of the library's type and leaves the screen open for another
        // try.
        assertEquals(0, support.accountManager.getAccountsByType("dk.tv2.login").size)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun leavingTheReloginScreenFailsTheTokenRequestAndKeepsTheExpiredToken() {
        val account = support.storedAccount("testbruger", "hemmelig", "test@example.com")
        val token = account.getAccountAccessToken(account.account)
        // An expiry of 0 lies in the past, so getMpxToken has to relogin and starts the login
        // screen from caller.
        account.putData("Login_access_token_expiration_key", "0")
        val result = LinkedBlockingQueue<Any>()
        LoginHelper.getInstance().getMpxToken(account, caller, null, object : IRequestCallback<String> {
            override fun onSuccess(value: String?) { result.add(value ?: "null") }
            override fun onFailure(requestError: RequestError) { result.add(requestError) }
        })
        val screen = Robolectric.buildActivity(AuthenticatorActivity::class.java, until { shadowOf(caller).nextStartedActivity }).setup()
        // The screen is finished and then destroyed with no login, which makes the pending request
        // answer RequestError.Failed.
        screen.get().finish()
        screen.pause().stop().destroy()

        assertEquals(RequestError.Failed, until { result.poll() })
        // Leaving keeps the stored token and its past expiry as they were.
        assertEquals(token, account.getAccountAccessToken(account.account))
        assertTrue(account.isAccessTokenExpired)
    }

    @Test
    fun theTokenIsReadFromItsOwnCookieOnly() {
        // The first cookie's name ends in access_token, so a plain substring search would match
        // it; the token must come from the second cookie only.
        val cookies = listOf("x_access_token=other; Path=/", "access_token=abc%3D%3D; Path=/; HttpOnly")
        // The cookie value is URL-decoded: abc%3D%3D becomes abc==.
        assertEquals("abc==", RequestUtil.getAccessTokenFromHeaders(mapOf("Set-Cookie" to cookies)))
        // With only the other cookie present, no token is found and the result is null.
        assertEquals(null, RequestUtil.getAccessTokenFromHeaders(mapOf("Set-Cookie" to cookies.take(1))))
    }
}
