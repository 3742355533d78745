/*
 * Acts as the MediaHeartbeat delegate and holds the playhead, duration and stream quality that the
 * session reads from it. Millisecond inputs are truncated to whole seconds. Before onStarted the
 * playhead stays 0, and onLive or onVod decides whether it comes from wall-clock time or from the
 * player position.
 */
package dk.tv2.player.adobe.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeat
import com.adobe.primetime.va.simple.MediaObject

import dk.tv2.player.core.player.StreamQuality
import dk.tv2.player.core.utils.time.TimeProvider

import java.util.concurrent.TimeUnit

class PlaybackInfoProvider(private val timeProvider: TimeProvider = TimeProvider()) :
    MediaHeartbeat.MediaHeartbeatDelegate {

    private var positionS: Double = 0.0
    private var durationS: Double = 0.0
    private var streamQuality: StreamQuality? = null

    private var isLive: Boolean = false

    private var startTime: Double? = null

    // Live streams report seconds elapsed since tracking started, VOD the player position
    override fun getCurrentPlaybackTime(): Double =
        when {
            startTime == null -> 0.0
            // For example, if tracking started at 1000 s and the clock now reads 1065800 ms, the
            // playhead is 1065 - 1000 = 65.0.
            isLive -> TimeUnit.MILLISECONDS.toSeconds(timeProvider.getTime())
                .toDouble() - (startTime ?: 0.0)
            else -> positionS
        }

    override fun getQoSObject(): MediaObject {
        // Each quality field is null until a StreamQuality arrives. playbackStartTime is the clock
        // second recorded by onStarted.
        return MediaHeartbeat.createQoSObject(
            bitrate,
            playbackStartTime,
            fps,
            droppedFrames
        )
    }

    fun onPlaybackPositionChanged(positionMs: Long) {
        // toSeconds truncates, so 12999 ms becomes 12.0.
        this.positionS = TimeUnit.MILLISECONDS.toSeconds(positionMs).toDouble()
    }

    fun onPlaybackDurationChanged(durationMs: Long) {
        this.durationS = TimeUnit.MILLISECONDS.toSeconds(durationMs).toDouble()
    }

    fun onStreamQualityChanged(info: StreamQuality) {
        this.streamQuality = info
    }

    fun getPlaybackDuration(): Double {
        return if (isLive) LIVE_DURATION else durationS
    }

    fun onStarted() {
        startTime = TimeUnit.MILLISECONDS.toSeconds(timeProvider.getTime()).toDouble()
    }

    fun onLive() {
        isLive = true
    }

    fun onVod() {
        isLive = false
    }

    private val bitrate: Long?
        get() = streamQuality?.bitrate?.toLong()

    private val fps: Double?
        get() = streamQuality?.fps?.toDouble()

    private val droppedFrames: Long?
        get() = streamQuality?.droppedFrames?.toLong()

    private val playbackStartTime: Double?
        get() = startTime

    companion object {
        /**
         * This value is reported as the duration of every live stream.
         */
        private const val LIVE_DURATION = -1.0
    }
}
