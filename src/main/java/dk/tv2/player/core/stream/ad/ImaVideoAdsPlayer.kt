/*
 * Adapts a generic Player to the IMA video ad player contract. Listeners added here are only
 * buffered until loadAd attaches them and the callback holder to the player, opens the ad URL as a
 * video stream and marks the player active. Clear closes the player and detaches all of them
 * again. Play and pause are ignored unless an ad has been loaded and not yet cleared.
 */
package dk.tv2.player.core.stream.ad

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

import dk.tv2.player.core.ima.ProgressResolver
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.stream.video.VideoStream
import dk.tv2.player.core.utils.extension.register

class ImaVideoAdsPlayer(
    private val player: Player,
    private val callbacksHolder: AdCallbacksHolder = AdCallbacksHolder(),
    private val progressResolver: ProgressResolver = ProgressResolver,
) : AbstractVideoAdPlayer {

    private var isActive: Boolean = false
    private val listeners: MutableList<Player.Listener> = mutableListOf()
    private val errorListeners: MutableList<Player.ErrorListener> = mutableListOf()

    override fun getAdProgress(): VideoProgressUpdate {
        // Progress is recomputed from the wrapped player by the resolver on each call.
        return progressResolver.getProgress(player)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacksHolder.removeCallback(callback)
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacksHolder.addCallback(callback)
    }

    override fun loadAd(url: String) {
        listeners.forEach {
            player.addListener(it)
        }
        errorListeners.forEach {
            player.addErrorListener(it)
        }
        // The callback holder is attached as an ordinary player listener, so player events reach
        // the IMA callbacks it holds.
        player.addListener(callbacksHolder)
        player.addErrorListener(callbacksHolder)
        player.open(VideoStream(url = url))
        isActive = true
    }

    override fun playAd() {
        if (isActive) {
            player.resume()
        }
    }

    override fun pauseAd() {
        if (isActive) {
            player.pause()
        }
    }

    fun clear() {
        player.close()
        player.removeListener(callbacksHolder)
        player.removeErrorListener(callbacksHolder)
        errorListeners.forEach {
            player.removeErrorListener(it)
        }
        listeners.forEach {
            player.removeListener(it)
        }
        isActive = false
    }

    fun addVideoListener(listener: Player.Listener) {
        listeners.register(listener)
    }

    fun addErrorListener(listener: Player.ErrorListener) {
        errorListeners.register(listener)
    }

    /**
     * Removal also acts on the player right away, so a listener dropped mid-ad stops hearing
     * events without waiting for clear.
     */
    fun removeErrorListener(listener: Player.ErrorListener) {
        errorListeners.remove(listener)
        player.removeErrorListener(listener)
    }

    fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
        player.removeListener(listener)
    }
}
