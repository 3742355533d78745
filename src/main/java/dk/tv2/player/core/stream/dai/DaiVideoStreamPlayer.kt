/*
 * Adapts the app's Player to IMA's VideoStreamPlayer so IMA can drive playback of a stream URL.
 * Player and error listeners are collected in local lists and attached to the Player only when
 * loadUrl opens a stream. clear closes the Player and detaches them but keeps the lists, so the
 * next loadUrl attaches them again. DRM values reach the opened VideoStream only if updateDrmInfo
 * runs before loadUrl.
 */
package dk.tv2.player.core.stream.dai

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer.VideoStreamPlayerCallback

import dk.tv2.player.core.ima.ProgressResolver
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.stream.video.VideoStream
import dk.tv2.player.core.utils.extension.register

class DaiVideoStreamPlayer(
    private val player: Player,
    private val callbacksHolder: CallbacksHolder = CallbacksHolder(),
    private val progressResolver: ProgressResolver = ProgressResolver
) : VideoStreamPlayer {

    private val listeners = mutableListOf<Player.Listener>()
    private val errorListeners = mutableListOf<Player.ErrorListener>()

    /**
     * Read by loadUrl when it builds the VideoStream, so these hold whatever updateDrmInfo last
     * set.
     */
    private var drmToken = ""
    private var drmUrl = ""

    override fun seek(position: Long) {
        // no-op
    }

    override fun addCallback(callback: VideoStreamPlayerCallback) {
        callbacksHolder.addCallback(callback)
    }

    override fun removeCallback(callback: VideoStreamPlayerCallback) {
        callbacksHolder.removeCallback(callback)
    }

    /**
     * Attaches every stored listener before opening, so events from the start of playback reach
     * them.
     */
    override fun loadUrl(url: String, subtitles: MutableList<HashMap<String, String>>) {
        listeners.forEach { l -> player.addListener(l) }
        errorListeners.forEach { l -> player.addErrorListener(l) }

        player.open(VideoStream(url, drmToken, drmUrl))
    }

    /**
     * Progress is whatever ProgressResolver reads from the wrapped Player.
     */
    override fun getContentProgress(): VideoProgressUpdate = progressResolver.getProgress(player)

    override fun getVolume(): Int = 50

    override fun onAdBreakStarted() {
        // no-op
    }

    override fun onAdBreakEnded() {
        // no-op
    }

    override fun onAdPeriodStarted() {
        // no-op
    }

    override fun onAdPeriodEnded() {
        // no-op
    }

    fun updateDrmInfo(token: String, url: String) {
        drmToken = token
        drmUrl = url
    }

    /**
     * Closes before detaching listeners; the lists are kept, so a later loadUrl reattaches them.
     */
    fun clear() {
        player.close()
        listeners.forEach { player.removeListener(it) }
        errorListeners.forEach { player.removeErrorListener(it) }
    }

    fun addVideoListener(listener: Player.Listener) {
        listeners register listener
    }

    /**
     * Removes the listener from both the list and the Player, so one already attached by loadUrl
     * stops receiving events at once.
     */
    fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
        player.removeListener(listener)
    }

    fun addPlayerErrorListener(listener: Player.ErrorListener) {
        errorListeners register listener
    }

    fun removePlayerErrorListener(listener: Player.ErrorListener) {
        errorListeners.remove(listener)
        player.removeErrorListener(listener)
    }
}
