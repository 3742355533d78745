/*
 * Exercises four things: the Tour promo's countdown, RadioStreamPlayerService created and bound by
 * hand, RadioController binding the service itself, and RadioStream.Radio's live check. The
 * service tests build the service with Robolectric, call onBind themselves, and attach a Listener
 * before init so that the player's callbacks are recorded. Every time window is set relative to
 * the current time, so each window is current, past or future whenever the tests run. The
 * controller test depends on the OwnServicesBound shadow declared in the class's Config.
 */
package dk.tv2.sport

import dk.tv2.sport.radio.RadioStream
import dk.tv2.sport.view.sport.cycling.tourpromo.TourPromoActivity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Tour promo screen and its radio: the countdown to the next stream, the radio service and its broadcast window. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartApp.OwnServicesBound::class])
class TourRadioTest : OldScreens() {

    @Test
    fun promoCountsDownToTheNextRadioStream() {
        val promo = start(TourPromoActivity::class.java, android.content.Intent())
        waitForText(promo, "Lyt til dagens etape")
        waitForText(promo, "minutter")
    }

    /**
     * Records the player callbacks the tests check: stops holds each forced flag under a lock on
     * the list itself, and errors counts error reports.
     */
    private class Listener : RadioStreamPlayerService.IServiceListener {
        val stops = mutableListOf<Boolean>()
        var errors = 0
        override fun onPlayerStarted() {}
        override fun onPlayerPaused() {}
        override fun onPlayerStopped(forced: Boolean) { synchronized(stops) { stops += forced } }
        override fun onPlayerReady() {}
        override fun onPlayerError() { errors++ }
        override fun onPlayerStartedLoading() {}
    }

    /**
     * Creates the service from the intent that getStartIntent builds, then calls onBind directly
     * with that same intent; the url defaults to an https playlist address.
     */
    private fun bind(start: DateTime, end: DateTime, url: String = "https://radio.example/tour.m3u8"): RadioStreamPlayerService {
        val intent = RadioStreamPlayerService.getStartIntent(app, "Tour-radio", start, end, url)
        val controller = Robolectric.buildService(RadioStreamPlayerService::class.java, intent).create()
        controller.get().onBind(intent)
        return controller.get()
    }

    @Test
    fun boundRadioRunsInTheForegroundWithItsNotification() {
        val service = bind(DateTime.now().minusHours(1), DateTime.now().plusHours(1))
        // The shadow keeps the notification passed to startForeground; its channel must be
        // tour_de_france_radio.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("tour_de_france_radio", notification.channelId)
        val listener = Listener()
        service.setListener(listener)
        service.init()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // While inside its window, initialising must not report any stop.
        assertTrue(listener.stops.isEmpty())
    }

    @Test
    fun aStreamWhosePlaylistCannotBeReadIsReportedAsAnError() {
        // A file URI in the cache directory with no file behind it gives a playlist that cannot be
        // read.
        val service = bind(DateTime.now().minusHours(1), DateTime.now().plusHours(1), java.io.File(app.cacheDir, "missing.m3u8").toURI().toString())
        val listener = Listener()
        service.setListener(listener)
        service.init()
        waitFor { listener.errors > 0 }
        // Exactly one error must be reported, not several.
        assertEquals(1, listener.errors)
    }

    @Test
    fun radioPastItsWindowIsReportedInvalidAndLetGo() {
        // the controller binds the service as the promo's radio button does (the host binds the app's own services)
        val start = DateTime.now().minusHours(3)
        // The window ended an hour ago, so the stream is already outside it when controlRadio is
        // called.
        val end = DateTime.now().minusHours(1)
        val url = "https://radio.example/tour.m3u8"
        val events = java.util.Collections.synchronizedList(mutableListOf<String>())
        val controller = dk.tv2.sport.model.controller.RadioController(app).apply { setStreamUrl(url) }
        controller.addListener(object : dk.tv2.sport.radio.RadioEventSubscriber {
            override fun onRadioLoadingStart() {}
            override fun onRadioLoadingFinish() {}
            override fun onRadioPlaybackStart() {}
            override fun onRadioPlaybackPause() {}
            override fun onRadioPlaybackStop() { events += "stop" }
            override fun onRadioBecomeInvalid() { events += "invalid" }
            override fun onRadioError() { events += "error" }
        })

        // controlRadio still returns true here, even though the window is over.
        assertTrue(controller.controlRadio("1. etape", start, end))
        waitFor { events.isNotEmpty() }
        // Invalid must be the first event, ahead of any stop or error; after it, the connection is
        // unbound and nothing plays.
        assertEquals("invalid", events.first())
        assertTrue(shadowOf(app).unboundServiceConnections.isNotEmpty())
        assertFalse(controller.isPlaying)
    }

    @Test
    fun streamIsLiveOnlyInsideItsWindow() {
        // Radio takes start and end in whole seconds, so milliseconds are divided by 1000. For
        // example, now = 1000000 gives a live window of 999940 to 1000060, which contains now.
        val now = (System.currentTimeMillis() / 1000).toInt()
        fun radio(from: Int, to: Int) = RadioStream.Radio(from, to, "1. etape", "tour2026", "Tour de France", "https://radio.example/tour.m3u8")
        assertTrue(radio(now - 60, now + 60).isLive)
        assertFalse(radio(now + 60, now + 120).isLive)
        assertFalse(radio(now - 120, now - 60).isLive)
    }
}
