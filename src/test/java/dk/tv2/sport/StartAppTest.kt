/*
 * Drives the app through StartApp's run, which starts it from an optional target and then replays
 * a list of clicks, and checks what appears once login is done. The Compose tests poll with
 * waitFor, because loading finishes on the main looper, and that work runs only when the looper is
 * idled. The tests for older activities read the activity and texts of the screen that run
 * returns. In the settings flows, "Log ind" appears twice: the first opens the login screen and
 * the last submits it.
 */
package dk.tv2.sport

import android.os.Looper
import androidx.compose.ui.test.hasText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app's start as Android starts it, on the backend stand-in's default data (StartApp). */
class StartAppTest : StartApp() {

    /** Waits until the text is on the screen, letting the main looper run while the app loads. */
    private fun waitFor(text: String) = compose.waitUntil(30_000) {
        // Runs the main looper's queued tasks on each poll, so that results posted back to it can
        // reach the screen; otherwise the text may never appear and waitUntil fails after 30
        // seconds.
        shadowOf(Looper.getMainLooper()).idle()
        // With atLeastOneRootRequired set to false, the check returns an empty list instead of
        // throwing while no Compose root exists yet.
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()
    }

    @Test
    fun loginWallThenFrontPage() {
        run(target = null, extras = null, clicks = listOf("Log ind"))
        waitFor("FC København klar til derbyet")
        // Once the front-page headline is shown, the login wall's prompt must be gone.
        assertFalse(compose.onAllNodes(hasText("Log ind for at fortsætte")).fetchSemanticsNodes(false).isNotEmpty())
    }

    @Test
    fun deepLinkGivenBeforeLoginIsHandledAfterIt() {
        // The deep link is given before login, so the results content showing afterwards means the
        // link was kept through the login wall.
        run(target = "dk.tv2.sport://results", extras = null, clicks = listOf("Log ind"))
        waitFor("I dag")
        waitFor("FC Midtjylland")
    }

    @Test
    fun olderSettingsLogInThroughTheLoginScreen() {
        val screen = run("activity:dk.tv2.sport.SettingsActivity", extras = null,
            clicks = listOf("Log ind", "E-mail=test@example.com", "Adgangskode=hemmelig", "Log ind"))
        // The flow must end back in SettingsActivity showing the account's e-mail; the collected
        // texts double as the failure message.
        assertEquals(SettingsActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts.toString(), "test@example.com" in screen.texts)
    }

    @Test
    fun olderSettingsAfterLogOutChooseTheAccountInThePicker() {
        val screen = run("activity:dk.tv2.sport.SettingsActivity", extras = null,
            clicks = listOf("Log ind", "E-mail=test@example.com", "Adgangskode=hemmelig", "Log ind", "Log ud", "Vælg konto", "test@example.com"))
        assertEquals(SettingsActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts.toString(), "Log ud" in screen.texts && "test@example.com" in screen.texts)
    }

    @Test
    fun olderHomeMenuOpensTheVideoUploadFromTheSettings() {
        val screen = run("activity:dk.tv2.sport.SplashScreenActivity", extras = null,
            clicks = listOf("More options", "Indstillinger", "Upload video", "E-mail=test@example.com", "Adgangskode=hemmelig", "Log ind"))
        assertEquals(dk.tv2.sport.videoupload.VideouploadActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts.toString(), "Send" in screen.texts && "Test Bruger" in screen.texts)
    }
}
