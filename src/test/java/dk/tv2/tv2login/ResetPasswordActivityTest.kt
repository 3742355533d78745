/*
 * Drives ResetPasswordActivity as the login screen opens it: the login screen's reset button
 * starts an intent, which is checked against the manifest and used to build the reset screen.
 * reset types an email, presses the screen's button and returns the message the screen shows,
 * caught through a replaced toaster into messages. The tests compare that text with string
 * resources and check whether the screen finished.
 */
package dk.tv2.tv2login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.tv2.tv2login.LoginTestSupport.Companion.until
import dk.tv2.tv2login.activity.AuthenticatorActivity
import dk.tv2.tv2login.activity.ResetPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reset-password screen, opened from the login screen, asks the sign-in service to mail a reset link. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {

    /**
     * Starts the backend and initialises LoginLibrary before either screen is built.
     */
    private val support = LoginTestSupport()

    @After
    fun tearDown() = support.close()

    private fun openedFromTheLoginScreen(): ResetPasswordActivity {
        val login = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()
        login.findViewById<View>(R.id.resetButton)!!.performClick()
        val intent = shadowOf(login).nextStartedActivity
        // getActivityInfo throws when the intent's component is not a declared activity, so this
        // checks the reset screen can be reached.
        support.app.packageManager.getActivityInfo(intent.component!!, 0)
        return Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
    }

    /** The screen's messages (its toaster is the hook for them). */
    private val messages = java.util.concurrent.LinkedBlockingQueue<String>()

    /**
     * Sets the toaster before each press, so every press's message reaches the shared queue.
     */
    private fun ResetPasswordActivity.reset(email: String): String {
        setToaster(object : ResetPasswordActivity.ToastMaster() {
            override fun showToast(text: String, context: android.content.Context) { messages.add(text) }
        })
        findViewById<ViewGroup>(R.id.username_layout_reset)!!.findViewById<TextView>(R.id.text_field)!!.text = email
        findViewById<View>(R.id.resetButton)!!.performClick()
        // Returns the first message that arrives; each press is expected to give one.
        return until { messages.poll() }
    }

    @Test
    fun aKnownEmailGetsTheResetMailAndTheScreenCloses() {
        val screen = openedFromTheLoginScreen()
        assertEquals(screen.getString(R.string.tv2loginresetcompleted), screen.reset("test@example.com"))
        until { true.takeIf { screen.isFinishing } } // finish() follows the message on the callback's thread
    }

    @Test
    fun anUnknownOrEmptyEmailKeepsTheScreenOpenToTryAgain() {
        val screen = openedFromTheLoginScreen()
        assertEquals(screen.getString(R.string.tv2loginresetfailed), screen.reset("ukendt@example.com"))
        // An empty email gets a message of its own, different from an unknown one.
        assertEquals(screen.getString(R.string.tv2loginneedemail), screen.reset(""))
        assertFalse(screen.isFinishing)
    }
}
