/*
 * Tests the account flows that start through AccountManager: adding an account, picking a stored
 * one, renewing a login, and renewing an expired token before a profile fetch. The configured
 * shadow routes AccountManager to the app's authenticator, which starts its screens from a plain
 * caller activity. Each test builds the screen from that start intent and fills it in the way a
 * user would. Each request reports through a one-slot queue that the test polls with `until`.
 * LoginTestSupport prepares stored accounts, records login events and is closed after each test.
 */
package dk.tv2.tv2login

import android.accounts.Account
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import dk.tv2.sport.StartApp
import dk.tv2.tv2login.LoginTestSupport.Companion.events
import dk.tv2.tv2login.LoginTestSupport.Companion.until
import dk.tv2.tv2login.activity.AccountSelectActivity
import dk.tv2.tv2login.activity.AuthenticatorActivity
import dk.tv2.tv2login.adId.AccountAdIdHandler
import dk.tv2.tv2login.model.UserInfo
import dk.tv2.tv2login.request.IRequestCallback
import java.util.concurrent.ArrayBlockingQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Adding an account: AccountManager opens the login screen (or the account picker), a login there stores the account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartApp.AccountManagerThroughAuthenticator::class])
class AccountLoginTest {

    /**
     * Owns the test's stored accounts and recorded events; closed in `tearDown`.
     */
    private val support = LoginTestSupport()
    private val helper = LoginHelper.getInstance()
    /**
     * A plain activity that AccountManager starts the login screens from.
     */
    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() = support.close()

    /**
     * Puts the request's outcome into the queue; a null success becomes the string "null" because
     * the queue rejects nulls, and a failure puts the error so that the test's cast fails on it.
     */
    private fun <T> answer(queue: ArrayBlockingQueue<Any>) = object : IRequestCallback<T> {
        override fun onSuccess(value: T?) { queue.add(value ?: "null") }
        override fun onFailure(requestError: RequestError) { queue.add(requestError) }
    }

    /** The screen the caller was sent to by AccountManager, created. */
    private fun <T : Activity> opened(type: Class<T>): T {
        // Polls until the caller has started an activity.
        val intent = until { shadowOf(caller).nextStartedActivity }
        assertEquals(type.name, intent.component!!.className)
        // Throws if the activity is not declared in the manifest, since the system could not start
        // it then.
        caller.packageManager.getActivityInfo(intent.component!!, 0) // declared in the manifest, or the system can't start it
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Each input is a layout that wraps a `text_field`; this returns that field.
     */
    private fun Activity.field(id: Int) = findViewById<ViewGroup>(id)!!.findViewById<TextView>(R.id.text_field)!!

    /**
     * A null username leaves the field as it is, for the re-login screen where the name is fixed.
     */
    private fun Activity.logIn(username: String?, password: String) {
        username?.let { field(R.id.username_layout).text = it }
        field(R.id.password_layout).text = password
        findViewById<View>(R.id.loginButton)!!.performClick()
    }

    @Test
    fun addingAnAccountOpensTheLoginScreenWhereALoginStoresTheAccountAndItsTokens() {
        val result = ArrayBlockingQueue<Any>(1)
        helper.openAccountLogin(caller, null, answer<Tv2Account>(result))

        opened(AuthenticatorActivity::class.java).logIn("testbruger", "hemmelig")

        // Waits for the callback; a failure shows up as a cast error on the queued RequestError.
        val account = until { result.poll() } as Tv2Account
        // The account is named by the profile's email under the login account type.
        assertEquals(Account("test@example.com", "dk.tv2.login"), account.account)
        assertEquals(listOf(account.account), helper.getExistingAccounts(caller).map { it.account })
        assertEquals("testbruger", account.identifier)
        assertFalse(account.isAccessTokenExpired)
        // The ad id fetched at login is stored with the account.
        assertEquals("ppid-100001", AccountAdIdHandler(account).retrieve("google-ppid"))
        assertEquals(account.account, helper.getSelectedAccount(caller)!!.account)
        // Exactly one login event is recorded, for the new account.
        assertEquals(listOf("login test@example.com"), events)
    }

    @Test
    fun withAnAccountStoredAddingOneOffersItAndTheChosenOneIsSelected() {
        support.storedAccount("nybruger", "kodeord", "ny@example.com")
        val result = ArrayBlockingQueue<Any>(1)
        helper.openAccountLogin(caller, null, answer<Tv2Account>(result))

        val picker = opened(AccountSelectActivity::class.java)
        val list = picker.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        // Two rows: the stored account and a last row for logging in another account.
        assertEquals(2, list.adapter.count)
        // Row 0 picks the stored account without a login screen.
        shadowOf(list).performItemClick(0)

        assertEquals(Account("ny@example.com", "dk.tv2.login"), (until { result.poll() } as Tv2Account).account)
        assertEquals("ny@example.com", helper.getSelectedAccount(caller)!!.account.name)
        assertEquals(listOf("login ny@example.com"), events)
    }

    @Test
    fun reloginRenewsTheAccountsTokenInTheLoginScreenWithItsNameFixed() {
        val account = support.storedAccount("testbruger", "hemmelig", "test@example.com")
        // Kept so the test can show that re-login issues a new token.
        val old = account.getAccountAccessToken(account.account)
        val result = ArrayBlockingQueue<Any>(1)
        helper.openAccountRelogin(account, null, caller, answer<Boolean>(result))

        val screen = opened(AuthenticatorActivity::class.java)
        assertEquals("testbruger", screen.field(R.id.username_layout).text.toString())
        // The name is prefilled and locked, so only the password can be entered.
        assertFalse(screen.field(R.id.username_layout).isEnabled)
        screen.logIn(null, "hemmelig")

        assertEquals(true, until { result.poll() })
        assertNotEquals(old, account.getAccountAccessToken(account.account))
        assertFalse(account.isAccessTokenExpired)
        // Re-login renews the existing account; no second one is added.
        assertEquals(1, helper.getExistingAccounts(caller).size)
    }

    @Test
    fun aTokenPastItsExpiryIsRenewedInTheLoginScreenBeforeTheProfileIsFetched() {
        val account = support.storedAccount("testbruger", "hemmelig", "test@example.com")
        // Sets the expiry one millisecond in the past, so the token counts as expired.
        account.putData("Login_access_token_expiration_key", (System.currentTimeMillis() - 1).toString())
        val result = ArrayBlockingQueue<Any>(1)
        // Fetching the profile with an expired token opens the login screen first; the profile
        // comes after the renewed login.
        helper.getUserData(caller, account, answer<UserInfo>(result), null)

        opened(AuthenticatorActivity::class.java).logIn(null, "hemmelig")

        assertEquals("test@example.com", (until { result.poll() } as UserInfo).email)
        assertFalse(account.isAccessTokenExpired)
    }

    @Test
    fun thePickersLastRowLogsInAnotherAccountWhichIsSelected() {
        support.storedAccount("nybruger", "kodeord", "ny@example.com")
        val result = ArrayBlockingQueue<Any>(1)
        helper.openAccountLogin(caller, null, answer<Tv2Account>(result))

        val picker = opened(AccountSelectActivity::class.java)
        // Row 1 is the last row, which starts the login screen for a result.
        shadowOf(picker.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView).performItemClick(1)
        val login = shadowOf(picker).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(AuthenticatorActivity::class.java, login.intent).setup().get()
        screen.logIn("test@example.com", "hemmelig")
        // `takeIf` turns false into null, so `until` keeps polling until the screen is finishing.
        until { screen.isFinishing.takeIf { it } }
        // Hands the login screen's result back to the picker, as the system would.
        shadowOf(picker).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)

        assertEquals(Account("test@example.com", "dk.tv2.login"), (until { result.poll() } as Tv2Account).account)
        // The new account is added next to the stored one.
        assertEquals(2, helper.getExistingAccounts(caller).size)
        assertEquals(listOf("login test@example.com"), events)
    }
}
