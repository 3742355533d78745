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

/** The Tour promo screen and its radio: the countdown to the next stream, the radio service and its broadcast window. */
@RunWith(RobolectricTestRunner::class)
class TourRadioTest : OldScreens() {

    @Test
    fun promoCountsDownToTheNextRadioStream() {
        val promo = start(TourPromoActivity::class.java, android.content.Intent())
        waitForText(promo, "Lyt til dagens etape")
        waitForText(promo, "minutter")
    }

    private class Listener : RadioStreamPlayerService.IServiceListener {
        val stops = mutableListOf<Boolean>()
        override fun onPlayerStarted() {}
        override fun onPlayerPaused() {}
        override fun onPlayerStopped(forced: Boolean) { synchronized(stops) { stops += forced } }
        override fun onPlayerReady() {}
        override fun onPlayerError() {}
        override fun onPlayerStartedLoading() {}
    }

    private fun bind(start: DateTime, end: DateTime): RadioStreamPlayerService {
        val intent = RadioStreamPlayerService.getStartIntent(app, "Tour-radio", start, end, "https://radio.example/tour.m3u8")
        val controller = Robolectric.buildService(RadioStreamPlayerService::class.java, intent).create()
        controller.get().onBind(intent)
        return controller.get()
    }

    @Test
    fun boundRadioRunsInTheForegroundWithItsNotification() {
        val service = bind(DateTime.now().minusHours(1), DateTime.now().plusHours(1))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("tour_de_france_radio", notification.channelId)
        val listener = Listener()
        service.setListener(listener)
        service.init()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(listener.stops.isEmpty())
    }

    @Test
    fun radioOutsideItsWindowIsStoppedByForce() {
        val service = bind(DateTime.now().minusHours(3), DateTime.now().minusHours(1))
        val listener = Listener()
        service.setListener(listener)
        service.init()
        waitFor { synchronized(listener.stops) { listener.stops.isNotEmpty() } }
        assertEquals(listOf(true), listener.stops)
    }

    @Test
    fun streamIsLiveOnlyInsideItsWindow() {
        val now = (System.currentTimeMillis() / 1000).toInt()
        fun radio(from: Int, to: Int) = RadioStream.Radio(from, to, "1. etape", "tour2026", "Tour de France", "https://radio.example/tour.m3u8")
        assertTrue(radio(now - 60, now + 60).isLive)
        assertFalse(radio(now + 60, now + 120).isLive)
        assertFalse(radio(now - 120, now - 60).isLive)
    }
}
