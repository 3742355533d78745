/*
 * Turns player state events into IMA VideoAdPlayer callbacks for every registered callback. An
 * error maps to onError, finishing to onEnded, and playing to onPlay or onResume depending on
 * whether a pause came before it.
 */
package dk.tv2.player.core.stream.ad

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.utils.extension.register

class AdCallbacksHolder : Player.Listener, Player.ErrorListener {

    /**
     * Set only by onPausing and cleared by the error, finished and playing events, so only a
     * playing event that directly follows a pause is reported as a resume.
     */
    private var isPaused = false
    private val callbacks = mutableListOf<VideoAdPlayer.VideoAdPlayerCallback>()

    fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.register(callback)
    }

    fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    override fun onPlayerError(error: Throwable) {
        callbacks.forEach { it.onError() }
        isPaused = false
    }

    override fun onFinished() {
        callbacks.forEach { it.onEnded() }
        isPaused = false
    }

    override fun onPlaying() {
        if (isPaused) callbacks.forEach { it.onResume() }
        else callbacks.forEach { it.onPlay() }
        isPaused = false
    }

    override fun onPausing() {
        isPaused = true
    }
}
