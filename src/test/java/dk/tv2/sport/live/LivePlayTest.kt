package dk.tv2.sport.live

import android.view.View
import dk.tv2.sport.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The older Live tab's player, started as Android starts the app (StartApp), on the stand-in's default data. */
class LivePlayTest : StartApp() {

    @Test
    fun teaserHandsTheChannelToThePlayerAfterLogin() {
        // the teaser opens the login screen first; logged in, the channel's stream reaches the player SDK, which has
        // no licence here and offers to retry
        val screen = run("activity:dk.tv2.sport.SplashScreenActivity", extras = null,
            clicks = listOf("Live", "#playButton", "E-mail=test@example.com", "Adgangskode=hemmelig", "Log ind", "#playButton"))
        assertEquals(listOf("open https://video.example/live/tv2sport.mpd"), ShadowLog.getLogsForTag("PlayerController").map { it.msg })
        assertTrue(screen.activity.findViewById<View>(dk.tv2.player.mobile.R.id.retryButton).isShown)
    }
}
