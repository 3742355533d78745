/*
 * Translates IMA ad events and errors, plus player errors and position updates, into AdListener
 * calls on each registered listener. A STARTED event first announces an ad break when none is
 * open, then announces the ad itself. ALL_ADS_COMPLETED closes the break, so the next STARTED
 * opens a new one. Player errors, IMA ad errors and loading errors all reach listeners wrapped in
 * AdPlaybackError.
 */
package dk.tv2.player.core.stream.ad

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import dk.tv2.player.core.error.error.AdPlaybackError
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.utils.extension.register
import java.util.concurrent.TimeUnit

class AdsStatePromoter : AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, Player.Listener, Player.ErrorListener {

    /**
     * True from the first STARTED until the next ALL_ADS_COMPLETED; clear() removes listeners but
     * leaves this flag as it is.
     */
    private var isAdBreakStarted = false
    private val listeners = mutableListOf<AdListener>()

    override fun onAdEvent(event: AdEvent) {
        // Event types other than these four produce no listener call.
        when (event.type) {
            AdEvent.AdEventType.SKIPPED -> notifyAdSkipped()
            AdEvent.AdEventType.STARTED -> notifyStarted(event)
            AdEvent.AdEventType.COMPLETED -> notifyAdCompleted()
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> notifyAdBreakCompleted()
            else -> {}
        }
    }

    override fun onAdError(event: AdErrorEvent) {
        // Iterating over a snapshot lets a listener add or remove listeners from inside its
        // callback without disturbing this loop.
        listeners.toList().forEach { it.onAdError(AdPlaybackError(event.error)) }
    }

    override fun onPlaybackPositionChanged(positionMs: Long) {
        listeners.toList().forEach { it.onAdPositionChanged(positionMs) }
    }

    override fun onPlayerError(error: Throwable) {
        listeners.toList().forEach { it.onAdError(AdPlaybackError(error)) }
    }

    fun onLoadingError(error: Throwable) {
        listeners.toList().forEach { it.onAdError(AdPlaybackError(error)) }
    }

    fun addListener(listener: AdListener) {
        listeners.register(listener)
    }

    fun removeListener(listener: AdListener) {
        listeners.remove(listener)
    }

    fun clear() {
        listeners.clear()
    }

    private fun notifyAdSkipped() {
        listeners.toList().forEach { it.onAdSkipped() }
    }

    private fun notifyAdCompleted() {
        listeners.toList().forEach { it.onAdFinished() }
    }

    private fun notifyAdBreakCompleted() {
        listeners.toList().forEach { it.onAdBreakFinished() }
        isAdBreakStarted = false
    }

    private fun notifyAdBreakStarted() {
        listeners.toList().forEach { it.onAdBreakStarted() }
        isAdBreakStarted = true
    }

    private fun notifyAdStarted(event: AdEvent) {
        // IMA reports the duration in seconds as a double, and toLong truncates it before
        // conversion, so 15.7 seconds becomes 15000 ms.
        val duration = TimeUnit.SECONDS.toMillis(event.ad.duration.toLong())
        val info = AdInfo(
            id = event.ad.adId,
            title = event.ad.title,
            duration = duration
        )
        listeners.toList().forEach { it.onAdStarted(info) }
    }

    private fun notifyStarted(event: AdEvent) {
        if (!isAdBreakStarted) notifyAdBreakStarted()
        notifyAdStarted(event)
    }
}
