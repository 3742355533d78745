/*
 * Fans stream events out to registered listeners by translating player and ad callbacks into them.
 * Player completion becomes onVideoStreamFinished. An ad break ending or an ad being skipped
 * becomes onAdStreamFinished. Player errors, ad errors and IMA ad error events all become
 * onStreamError. Started events arrive only through the holder's own StreamController.Listener
 * methods.
 */
package dk.tv2.player.core.stream

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.stream.ad.AdListener
import dk.tv2.player.core.utils.extension.register

/**
 * A holder for [StreamController.Listener], that delegates calls to the listeners based on the
 * input from [Player.Listener], [Player.ErrorListener], [AdListener], [StreamController.Listener]
 */
class StreamListenersHolder :
    Player.Listener,
    Player.ErrorListener,
    AdListener,
    StreamController.Listener,
    AdErrorEvent.AdErrorListener {
    /**
     * Each forwarding method below notifies these listeners in registration order.
     */
    private val listeners = mutableListOf<StreamController.Listener>()

    override fun onPlayerError(error: Throwable) {
        onStreamError(error = error)
    }

    override fun onFinished() {
        onVideoStreamFinished()
    }

    /**
     * A finished ad break and a skipped ad are reported the same way, so listeners cannot tell
     * them apart.
     */
    override fun onAdBreakFinished() {
        onAdStreamFinished()
    }

    override fun onAdError(error: Throwable) {
        onStreamError(error = error)
    }

    override fun onAdSkipped() {
        onAdStreamFinished()
    }

    /**
     * The IMA event wraps its error, and listeners receive the unwrapped error.
     */
    override fun onAdError(event: AdErrorEvent) {
        onStreamError(error = event.error)
    }

    override fun onVideoStreamStarted(stream: Stream) {
        listeners.forEach {
            it.onVideoStreamStarted(stream = stream)
        }
    }

    override fun onVideoStreamFinished() {
        listeners.forEach {
            it.onVideoStreamFinished()
        }
    }

    override fun onAdStreamStarted(stream: Stream) {
        listeners.forEach {
            it.onAdStreamStarted(stream = stream)
        }
    }

    override fun onAdStreamFinished() {
        listeners.forEach {
            it.onAdStreamFinished()
        }
    }

    override fun onStreamError(error: Throwable) {
        listeners.forEach {
            it.onStreamError(error = error)
        }
    }

    fun addListener(listener: StreamController.Listener) {
        listeners.register(listener)
    }

    fun removeListener(listener: StreamController.Listener) {
        listeners.remove(listener)
    }
}
