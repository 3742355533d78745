package dk.tv2.sport

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's start as Android starts it, on the backend stand-in's default data (StartApp). */
class StartAppTest : StartApp() {

    @Test
    fun loginWallThenFrontPage() {
        val screen = run(target = null, extras = null, clicks = listOf("Log ind"))
        assertFalse(screen.texts.toString(), "Log ind for at fortsætte" in screen.texts)
        assertTrue(screen.texts.toString(), "FC København klar til derbyet" in screen.texts)
    }

    @Test
    fun deepLinkGivenBeforeLoginIsHandledAfterIt() {
        val screen = run(target = "dk.tv2.sport://results", extras = null, clicks = listOf("Log ind"))
        assertTrue(screen.texts.toString(), "I dag" in screen.texts && "FC Midtjylland" in screen.texts)
    }
}
