/*
 * Turns player-controller callbacks into calls on this program's Player listeners, keeping
 * playback-state listeners and error listeners in separate lists. Controller state changes are
 * mapped one to one onto listener events, with a buffering flag making sure a buffering-finished
 * event is sent only after buffering-started. Video format and quality changes both become a
 * StreamQuality passed to onStreamQualityChanged, and errors close any open buffering period
 * before error listeners are told. Every dispatch loops over a copy of its list, so a listener may
 * add or remove listeners while being notified.
 */
package dk.tv2.player.core.player.presto.background

import com.castlabs.android.player.AbstractPlayerListener
import com.castlabs.android.player.PlayerController
import com.castlabs.android.player.TrackSelectionListener
import com.castlabs.android.player.exceptions.CastlabsPlayerException
import com.castlabs.android.player.models.VideoTrackQuality
import com.google.android.exoplayer2.Format

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.player.StreamQuality
import dk.tv2.player.core.player.presto.VideoQualityChangeListener
import dk.tv2.player.core.utils.extension.register

import java.util.concurrent.TimeUnit

class BackgroundPlayerStatePromoter : AbstractPlayerListener(), VideoQualityChangeListener, TrackSelectionListener {
    private val listeners = mutableListOf<Player.Listener>()
    private val errorListeners = mutableListOf<Player.ErrorListener>()
    /**
     * Set when Buffering is reported and cleared by notifyBufferingFinished, so Playing, Pausing,
     * Finished, Idle or an error sends onBufferingFinished only when buffering is still open.
     */
    private var isBuffering = false

    fun addListener(listener: Player.Listener) {
        listeners.register(listener)
    }

    fun addListener(listener: Player.ErrorListener) {
        errorListeners.register(listener)
    }

    fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }

    fun removeListener(listener: Player.ErrorListener) {
        errorListeners.remove(listener)
    }

    override fun onPlaybackPositionChanged(playbackPositionMs: Long) {
        listeners.toList().forEach { it.onPlaybackPositionChanged(playbackPositionMs) }
    }

    /**
     * The controller reports duration in microseconds, but listeners get milliseconds; toMillis
     * truncates, so 5_000_000 µs becomes 5000 ms and 1_999 µs becomes 1 ms.
     */
    override fun onDurationChanged(durationUs: Long) {
        val duration = TimeUnit.MICROSECONDS.toMillis(durationUs)
        listeners.toList().forEach { it.onPlaybackDurationChanged(duration) }
    }

    override fun onStateChanged(state: PlayerController.State) {
        when (state) {
            PlayerController.State.Buffering -> notifyBufferingStarted()
            PlayerController.State.Playing -> notifyPlaying()
            PlayerController.State.Pausing -> notifyPausing()
            PlayerController.State.Finished -> notifyFinished()
            PlayerController.State.Idle -> notifyIdle()
            else -> Unit
        }
    }

    override fun onVideoFormatChange(format: Format, trigger: Int, mediaTimeMs: Long, quality: VideoTrackQuality?) {
        // A missing track quality falls back to a StreamQuality built from the raw ExoPlayer
        // Format.
        val newQuality = if (quality == null) StreamQuality.from(format) else StreamQuality.from(quality)
        listeners.toList().forEach { it.onStreamQualityChanged(newQuality) }
    }

    override fun onVideoQualitySelectionChanged(
        quality: VideoTrackQuality,
        reason: Int,
        description: String?,
        bufferDuration: Long,
        bitrateEstimate: Long
    ) {
        val newQuality = StreamQuality.from(quality)
        listeners.toList().forEach { it.onStreamQualityChanged(newQuality) }
    }

    override fun onError(error: CastlabsPlayerException) {
        // Buffering is closed first so that listeners do not stay in a buffering state after
        // playback has failed.
        notifyBufferingFinished()
        errorListeners.toList().forEach { it.onPlayerError(error) }
    }

    private fun notifyBufferingStarted() {
        isBuffering = true
        listeners.toList().forEach { it.onBufferingStarted() }
    }

    private fun notifyBufferingFinished() {
        if (isBuffering) {
            isBuffering = false
            listeners.toList().forEach { it.onBufferingFinished() }
        }
    }

    private fun notifyPlaying() {
        notifyBufferingFinished()
        listeners.toList().forEach { it.onPlaying() }
    }

    private fun notifyPausing() {
        notifyBufferingFinished()
        listeners.toList().forEach { it.onPausing() }
    }

    private fun notifyFinished() {
        notifyBufferingFinished()
        listeners.toList().forEach { it.onFinished() }
    }

    private fun notifyIdle() {
        notifyBufferingFinished()
        listeners.toList().forEach { it.onIdle() }
    }
}
