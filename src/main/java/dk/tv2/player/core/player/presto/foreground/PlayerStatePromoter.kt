/*
 * Turns castlabs player callbacks into the app's Player.Listener and Player.ErrorListener events,
 * forwarding state, position, duration and video quality changes to every registered listener.
 * isBuffering ensures a buffering end is reported once after buffering starts, ahead of the
 * playing, pausing, finished, idle or error event. Subtitle availability is re-sent after
 * buffering ends, and together with the live or VOD type whenever the player model changes.
 */
package dk.tv2.player.core.player.presto.foreground

import com.castlabs.android.player.AbstractPlayerListener
import com.castlabs.android.player.PlayerController
import com.castlabs.android.player.PlayerView
import com.castlabs.android.player.TrackSelectionListener
import com.castlabs.android.player.exceptions.CastlabsPlayerException
import com.castlabs.android.player.models.VideoTrackQuality
import com.google.android.exoplayer2.Format
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.player.StreamQuality
import dk.tv2.player.core.player.presto.VideoQualityChangeListener
import dk.tv2.player.core.player.presto.subtitles.PrestoSubtitlesAvailability
import dk.tv2.player.core.subtitles.SubtitlesAvailability
import dk.tv2.player.core.utils.extension.register
import java.util.concurrent.TimeUnit

class PlayerStatePromoter(private val subtitlesAvailability: SubtitlesAvailability, private val streamTypeProvider: PrestoStreamTypeProvider) : AbstractPlayerListener(),
    VideoQualityChangeListener, TrackSelectionListener {

    constructor(view: PlayerView) : this(PrestoSubtitlesAvailability(view),
        PrestoStreamTypeProvider(view)
    )

    /**
     * True from a Buffering state until the next Playing, Pausing, Finished, Idle or error; it
     * stops onBufferingFinished from being sent twice.
     */
    private var isBuffering: Boolean = false
    private val listeners: MutableList<Player.Listener> = mutableListOf()
    private val errorListeners: MutableList<Player.ErrorListener> = mutableListOf()

    fun addListener(listener: Player.Listener) { listeners.register(listener) }
    fun addListener(listener: Player.ErrorListener) { errorListeners.register(listener) }

    fun removeListener(listener: Player.Listener) { listeners.remove(listener) }
    fun removeListener(listener: Player.ErrorListener) { errorListeners.remove(listener) }

    override fun onPlaybackPositionChanged(playbackPositionMs: Long) = listeners.forEach { it.onPlaybackPositionChanged(playbackPositionMs) }

    override fun onDurationChanged(durationUs: Long) {
        // The player reports microseconds; e.g. 90_000_000 µs becomes 90_000 ms before reaching
        // listeners.
        val durationMs = TimeUnit.MICROSECONDS.toMillis(durationUs)
        listeners.forEach { it.onPlaybackDurationChanged(durationMs) }
    }
    /**
     * A new model can change both the stream type and the subtitle tracks, so both are announced
     * again.
     */
    override fun onPlayerModelChanged() {
        notifyStreamType()
        notifySubtitlesAvailability()
    }

    /**
     * Other states are ignored, and a repeated Buffering state simply sends onBufferingStarted
     * again.
     */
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

    override fun onVideoFormatChange(format: Format, trigger: Int, mediaTimeMs: Long,
                                     quality: VideoTrackQuality?) {
        // Prefers the track quality when the player supplies one and falls back to the raw format
        // otherwise.
        val streamQuality = quality?.let { StreamQuality.from(it) } ?: StreamQuality.from(format)
        listeners.forEach { it.onStreamQualityChanged(streamQuality) }
    }

    override fun onVideoQualitySelectionChanged(quality: VideoTrackQuality, reason: Int, description: String?,
                                                bufferDuration: Long, bitrateEstimate: Long) {
        listeners.forEach { it.onStreamQualityChanged(StreamQuality.from(quality)) }
    }

    /**
     * Any pending buffering is closed first, so listeners see the buffering end before the error.
     */
    override fun onError(error: CastlabsPlayerException) {
        notifyBufferingFinished()
        // Iterating a copy lets an error listener remove itself, or others, during its callback.
        errorListeners.toList().forEach { it.onPlayerError(error) }
    }

    private fun notifyBufferingStarted() {
        isBuffering = true
        listeners.forEach { it.onBufferingStarted() }
    }

    private fun notifyBufferingFinished() {
        if (isBuffering) {
            isBuffering = false
            listeners.forEach { it.onBufferingFinished() }

            // Each completed buffering period ends with subtitle availability being announced
            // again.
            notifySubtitlesAvailability()
        }
    }

    private fun notifyPlaying() {
        // Buffering end is sent before onPlaying, so listeners get buffering-finished then playing
        // in that order.
        notifyBufferingFinished()
        listeners.forEach { it.onPlaying() }
    }

    private fun notifyPausing() {
        notifyBufferingFinished()
        listeners.forEach { it.onPausing() }
    }

    private fun notifyFinished() {
        notifyBufferingFinished()
        // Copied like the error listeners, so a listener may unregister from inside onFinished or
        // onIdle.
        listeners.toList().forEach { it.onFinished() }
    }

    private fun notifyIdle() {
        notifyBufferingFinished()
        listeners.toList().forEach { it.onIdle() }
    }

    /**
     * Sends exactly one of the two subtitle callbacks to each listener.
     */
    private fun notifySubtitlesAvailability() {
        when (subtitlesAvailability.isAvailable()) {
            true -> listeners.forEach { it.onSubtitlesAvailable() }
            else -> listeners.forEach { it.onSubtitlesNotAvailable() }
        }
    }

    private fun notifyStreamType() {
        when (streamTypeProvider.isLive()) {
            true -> listeners.forEach { it.onLive() }
            else -> listeners.forEach { it.onVod() }
        }
    }
}
