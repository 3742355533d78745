/*
 * Exercises LoginHelper's auto-login, logout and account selection on an AppCompatActivity whose
 * content view hosts the relogin snackbar. Accounts come from LoginTestSupport.storedAccount and
 * are selected through selected, which then clears the recorded events so each test sees only the
 * reports it causes. The relogin tests end the token at the service, start autoLogin, press the
 * snackbar's action and build the AuthenticatorActivity from the intent that press started. The
 * autoLogin callback answers true after a successful relogin and false when the screen is left.
 */
package dk.tv2.tv2login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import dk.tv2.sport.StartApp
import dk.tv2.tv2login.LoginTestSupport.Companion.events
import dk.tv2.tv2login.LoginTestSupport.Companion.until
import dk.tv2.tv2login.activity.AuthenticatorActivity
import dk.tv2.tv2login.model.UserInfo
import dk.tv2.tv2login.request.IRequestCallback
import dk.tv2.tv2login.request.ProfileFetch
import dk.tv2.tv2login.terms.acceptterm.AcceptTermsDialogFragment
import java.util.concurrent.ArrayBlockingQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The selected account at app start (auto-login), its logout, and switching between accounts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartApp.AccountManagerThroughAuthenticator::class])
class AutoLoginTest {

    /**
     * First field, so the backend and LoginLibrary are set up before LoginHelper.getInstance()
     * below runs.
     */
    private val support = LoginTestSupport()
    private val helper = LoginHelper.getInstance()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The root view handed to autoLogin; the tests also search it for the snackbar's action
     * button.
     */
    private val content = activity.findViewById<ViewGroup>(android.R.id.content)!!

    @After
    fun tearDown() = support.close()

    /**
     * The same one-slot queue pattern as in AccountTokensTest: a null success is queued as "null",
     * and a failure is queued as its RequestError.
     */
    private fun <T> fetch(start: (IRequestCallback<T>) -> Unit): Any {
        val queue = ArrayBlockingQueue<Any>(1)
        start(object : IRequestCallback<T> {
            override fun onSuccess(value: T?) { queue.add(value ?: "null") }
            override fun onFailure(requestError: RequestError) { queue.add(requestError) }
        })
        return until { queue.poll() }
    }

    /**
     * selectAccount reports a login to the listener; clearing events afterwards keeps that report
     * out of later assertions, which is why the list in switchingAccountsLogsThePreviousOneOutOnce
     * starts at the first switch.
     */
    private fun selected(identifier: String, password: String, email: String) =
        support.storedAccount(identifier, password, email).also { helper.selectAccount(it, activity); events.clear() }

    /**
     * Ends [account]'s token at the service, as another device's logout would, starts the auto-login and presses its
     * relogin prompt. Gives the login screen that opens and the queue that the auto-login's answer comes to.
     */
    private fun reloginScreenFromThePrompt(account: Tv2Account): Pair<AuthenticatorActivity, ArrayBlockingQueue<Any>> {
        // true means the service accepted the logout of this account's token.
        assertEquals(true, fetch<Boolean> { helper.invalidateToken(account, it) })
        val result = ArrayBlockingQueue<Any>(1)
        helper.autoLogin(content, activity, object : IRequestCallback<Boolean> {
            override fun onSuccess(value: Boolean?) { result.add(value!!) }
            override fun onFailure(requestError: RequestError) { result.add(requestError) }
        })

        // The snackbar shows under content once autoLogin finds the token rejected; pressing its
        // action starts the login screen from activity.
        until { content.findViewById<View>(com.google.android.material.R.id.snackbar_action) }.performClick()
        // Both the screen and the result queue are returned, and the caller decides whether to log
        // in or leave.
        return Robolectric.buildActivity(AuthenticatorActivity::class.java, until { shadowOf(activity).nextStartedActivity }).setup().get() to result
    }

    @Test
    fun theSelectedAccountIsSignedInAgainAtStart() {
        selected("testbruger", "hemmelig", "test@example.com")
        // assertTrue inside the lambda checks that autoLogin returns true at once for a selected
        // account, while fetch waits for the later true answer through the callback.
        assertEquals(true, fetch<Boolean> { assertTrue(helper.autoLogin(content, activity, it)) })
        // This user has no new terms, so no dialog is added under the tag that
        // newTermsAreShownAtAutoLogin waits for.
        assertNull(activity.fragmentManager.findFragmentByTag("termsDialogFragment"))
    }

    @Test
    fun withNoAccountSelectedThereIsNoAutoLogin() {
        support.storedAccount("testbruger", "hemmelig", "test@example.com")
        // Stored but never selected, so autoLogin returns false at once; it is given a null
        // callback because it has nothing to answer.
        assertEquals(false, helper.autoLogin(content, activity, null))
    }

    @Test
    fun newTermsAreShownAtAutoLogin() {
        selected("nybruger", "kodeord", "ny@example.com")
        helper.autoLogin(content, activity, null)
        // as? yields null for a missing fragment or a fragment of another type, so until keeps
        // waiting until the dialog is an AcceptTermsDialogFragment.
        until { activity.fragmentManager.findFragmentByTag("termsDialogFragment") as? AcceptTermsDialogFragment }
    }

    @Test
    fun aTokenEndedElsewhereIsRenewedFromTheReloginPrompt() {
        val account = selected("testbruger", "hemmelig", "test@example.com")
        val (screen, result) = reloginScreenFromThePrompt(account)
        screen.findViewById<ViewGroup>(R.id.password_layout)!!.findViewById<TextView>(R.id.text_field)!!.text = "hemmelig"
        screen.findViewById<View>(R.id.loginButton)!!.performClick()

        // The true answer arrives only after the login button, so the auto-login waited for the
        // relogin.
        assertEquals(true, until { result.poll() })
        // Read after the relogin; the profile fetch that follows proves the service accepts the
        // stored token.
        val token = account.getAccountAccessToken(account.account)!!
        assertEquals("test@example.com", (fetch<UserInfo> { ProfileFetch(LoginLibrary.getNewLoginService(), token).execute("test", it) } as UserInfo).email)
    }

    @Test
    fun leavingTheReloginScreenUnselectsTheAccountAndTheAutoLoginFails() {
        val account = selected("testbruger", "hemmelig", "test@example.com")
        val (screen, result) = reloginScreenFromThePrompt(account)
        // Back finishes the screen; Robolectric's back press would skip the screen's own finish, which tells the caller.
        screen.finish()

        // Leaving the screen answers false rather than a RequestError, and the account is no
        // longer selected.
        assertEquals(false, until { result.poll() })
        assertNull(helper.getSelectedAccount(activity))
    }

    @Test
    fun logoutEndsTheTokenAtTheServiceAndUnselectsTheAccount() {
        val account = selected("testbruger", "hemmelig", "test@example.com")
        // Read before the logout so that the ended token can still be tried afterwards.
        val token = account.getAccountAccessToken(account.account)!!
        assertEquals(true, fetch<Boolean> { helper.invalidateToken(account, it) })
        helper.unselectAccount(activity)

        // The old token is now refused with InvalidToken.
        assertEquals(RequestError.InvalidToken, fetch<UserInfo> { ProfileFetch(LoginLibrary.getNewLoginService(), token).execute("test", it) })
        assertNull(helper.getSelectedAccount(activity))
        // Exactly one event: unselectAccount reports the logout, and invalidateToken adds none.
        assertEquals(listOf("logout test@example.com"), events)
    }

    @Test
    fun switchingAccountsLogsThePreviousOneOutOnce() {
        val first = selected("testbruger", "hemmelig", "test@example.com")
        val second = support.storedAccount("nybruger", "kodeord", "ny@example.com")
        helper.selectAccount(second, activity)
        // Selecting the already selected account again adds no events, since the expected list has
        // nothing between the two switches.
        helper.selectAccount(second, activity)
        helper.selectAccount(first, activity)
        // Each switch reports the previous account's logout before the new account's login.
        assertEquals(listOf("logout test@example.com", "login ny@example.com", "logout ny@example.com", "login test@example.com"), events)
        assertEquals(first.account, helper.getSelectedAccount(activity)!!.account)
    }
}
