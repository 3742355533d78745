/*
 * Checks the tokens a stored account yields against the local Backend. Each test asks LoginHelper
 * for a token through a callback and blocks on a one-slot queue while the main looper is pumped.
 * It then asks the service whose profile that token opens. The support field is created before the
 * helper and the account, so the backend and LoginLibrary are ready when they are read, and
 * tearDown stops them. The two rejection tests first end the token at the service, then drive the
 * login screen the helper starts from caller, and expect the original request to answer only after
 * that relogin.
 */
package dk.tv2.tv2login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.tv2.sport.StartApp
import dk.tv2.tv2login.LoginTestSupport.Companion.until
import dk.tv2.tv2login.activity.AuthenticatorActivity
import dk.tv2.tv2login.adId.AccountAdIdHandler
import dk.tv2.tv2login.model.OvpAcgToken
import dk.tv2.tv2login.model.UserInfo
import dk.tv2.tv2login.request.IRequestCallback
import dk.tv2.tv2login.request.ProfileFetch
import dk.tv2.tv2login.service.Authenticator
import java.util.concurrent.ArrayBlockingQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A signed-in account's tokens (implicit grant, MPX, OVP), its ad ids, and what happens when the service rejects its token. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartApp.AccountManagerThroughAuthenticator::class])
class AccountTokensTest {

    /**
     * Declared first because property initializers run in order: its init starts the backend,
     * resets LoginHelper and initialises LoginLibrary, which helper, caller and account below all
     * depend on.
     */
    private val support = LoginTestSupport()
    private val helper = LoginHelper.getInstance()
    /**
     * A plain Robolectric activity that the helper starts the login screen from; tests read the
     * started intent back from its shadow.
     */
    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Stored with a real token from the backend's login and an extended expiry, so token requests
     * need no relogin unless a test ends the token first.
     */
    private val account = support.storedAccount("testbruger", "hemmelig", "test@example.com")

    @After
    fun tearDown() = support.close()

    /**
     * Callers cast the returned Any to the type they expect, so a RequestError where a value was
     * expected surfaces as a ClassCastException.
     */
    private fun <T> fetch(start: (IRequestCallback<T>) -> Unit): Any {
        // Capacity one: a second answer from the same request would make add throw
        // IllegalStateException.
        val queue = ArrayBlockingQueue<Any>(1)
        start(object : IRequestCallback<T> {
            // A null success is queued as the string "null" because until only stops on a non-null
            // poll result.
            override fun onSuccess(value: T?) { queue.add(value ?: "null") }
            override fun onFailure(requestError: RequestError) { queue.add(requestError) }
        })
        return until { queue.poll() }
    }

    /** Whose token the sign-in service takes [token] for. */
    private fun owner(token: String) = (fetch<UserInfo> { ProfileFetch(LoginLibrary.getNewLoginService(), token).execute("test", it) } as UserInfo).email

    /** Logs the account's token out at the service, as another device's logout would. */
    private fun tokenEndedElsewhere() = assertEquals(true, fetch<Boolean> { helper.invalidateToken(account, it) })

    /**
     * Only the password is typed; the username field is left as the screen fills it from the
     * intent it was started with.
     */
    private fun reloginInTheScreenOpened() {
        // Polled because nextStartedActivity stays null until the helper has actually started the
        // screen.
        val intent = until { shadowOf(caller).nextStartedActivity }
        val screen = Robolectric.buildActivity(AuthenticatorActivity::class.java, intent).setup().get()
        screen.findViewById<ViewGroup>(R.id.password_layout)!!.findViewById<TextView>(R.id.text_field)!!.text = "hemmelig"
        screen.findViewById<View>(R.id.loginButton)!!.performClick()
    }

    @Test
    fun implicitGrantTokenForAProviderIsTheUsers() {
        // The implicit-grant token must differ from the stored access token yet belong to the same
        // user, so it cannot simply be the stored token handed back.
        val token = fetch<String> { helper.getImplicitGrantToken(account, caller, Authenticator.makePlayImplicitProvider(), null, it) } as String
        assertNotEquals(account.getAccountAccessToken(account.account), token)
        assertEquals("test@example.com", owner(token))
    }

    @Test
    fun mpxTokenIsTheUsers() {
        val token = fetch<String> { helper.getMpxToken(account, caller, null, it) } as String
        assertEquals("test@example.com", owner(token))
    }

    @Test
    fun ovpTokenIsTheUsersAndNotExpired() {
        val token = fetch<OvpAcgToken> { helper.getOvpAcgToken(account, it) } as OvpAcgToken
        assertEquals("test@example.com", owner(token.accessToken))
        // accessExpires is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds.
        assertTrue(token.accessExpires > System.currentTimeMillis())
    }

    @Test
    fun adIdsAreLoadedIntoTheAccountOnce() {
        // refreshAdId answers through a lambda, which is forwarded to the fetch callback here.
        assertEquals(true, fetch<Boolean> { cb -> account.refreshAdId({ cb.onSuccess(it) }, false) })
        // A new AccountAdIdHandler reads the ids, so they have to be stored in the account's data
        // and not only held by one handler.
        assertEquals("vid-100001", AccountAdIdHandler(account).retrieve("adobe-vid"))
        assertEquals("ppid-100001", AccountAdIdHandler(account).retrieve("google-ppid"))
    }

    @Test
    fun aTokenTheServiceRejectsIsRenewedInTheLoginScreenAndTheProfileFetchedAgain() {
        // From here on, the stored token no longer opens a profile, so getUserData has to pass
        // through the relogin screen.
        tokenEndedElsewhere()
        val result = ArrayBlockingQueue<Any>(1)
        helper.getUserData(caller, account, object : IRequestCallback<UserInfo> {
            // value!! would throw on a null profile rather than queue it, and the wait below would
            // then time out.
            override fun onSuccess(value: UserInfo?) { result.add(value!!) }
            override fun onFailure(requestError: RequestError) { result.add(requestError) }
        }, null)
        // Must come after getUserData and before waiting on result, because the profile only
        // arrives once this relogin succeeds.
        reloginInTheScreenOpened()
        assertEquals("test@example.com", (until { result.poll() } as UserInfo).email)
    }

    @Test
    fun anMpxTokenAskedWithARejectedTokenComesAfterTheLoginScreen() {
        tokenEndedElsewhere()
        val result = ArrayBlockingQueue<Any>(1)
        helper.getMpxToken(account, caller, null, object : IRequestCallback<String> {
            override fun onSuccess(value: String?) { result.add(value!!) }
            override fun onFailure(requestError: RequestError) { result.add(requestError) }
        })
        reloginInTheScreenOpened()
        // owner asks the service about the returned MPX token, so this shows that the token was
        // made from the renewed login.
        assertEquals("test@example.com", owner(until { result.poll() } as String))
    }
}
