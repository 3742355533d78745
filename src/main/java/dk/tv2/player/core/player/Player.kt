/*
 * Declares the playback control contract. A VideoStream is opened with open and released with
 * close, and is driven by pause, resume, stop and seek. Four kinds of listener are added and
 * removed in pairs to receive state changes, ExoPlayer timelines, errors and metadata entries.
 */
package dk.tv2.player.core.player

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import dk.tv2.player.core.stream.video.VideoStream
import java.util.concurrent.TimeUnit

interface Player {
    fun open(video: VideoStream)
    fun close()

    fun pause()
    fun resume()
    fun stop()
    /**
     * When no unit is passed, positions and durations are in milliseconds.
     */
    fun seekTo(position: Long, unit: TimeUnit = TimeUnit.MILLISECONDS)
    fun getPosition(unit: TimeUnit = TimeUnit.MILLISECONDS) : Long

    fun getDuration(unit: TimeUnit = TimeUnit.MILLISECONDS) : Long

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun addTimeLineListener(listener: TimeLineListener)
    fun removeTimeLineListener(listener: TimeLineListener)

    fun addErrorListener(listener: ErrorListener)
    fun removeErrorListener(listener: ErrorListener)

    fun addMetaDataListener(listener: MetaDataListener)
    fun removeMetaDataListener(listener: MetaDataListener)

    fun enableSubtitles()
    fun disableSubtitles()

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * need.
     */
    interface Listener {
        fun onIdle() { /* not needed */ }
        fun onBufferingStarted() { /* not needed */  }
        fun onBufferingFinished() { /* not needed */  }
        fun onPlaying() { /* not needed */  }
        fun onPausing() { /* not needed */  }
        fun onLive() { /* not needed */  }
        fun onVod() { /* not needed */  }
        fun onSubtitlesAvailable() { /* not needed */  }
        fun onSubtitlesNotAvailable() { /* not needed */  }
        fun onFinished() { /* not needed */  }
        fun onStreamQualityChanged(info: StreamQuality) { /* not needed */ }
        fun onPlaybackPositionChanged(positionMs: Long) { /* not needed */ }
        fun onPlaybackDurationChanged(durationMs: Long) { /* not needed */ }
    }

    /**
     * Unlike Listener, the remaining three interfaces each declare one method with no default
     * body. They pass ExoPlayer types straight through to implementers.
     */
    interface TimeLineListener {
        fun onTimelineChanged(timeline: Timeline)
    }

    interface ErrorListener {
        fun onPlayerError(error: Throwable)
    }

    interface MetaDataListener {
        fun onMetadata(metaData: List<Metadata.Entry>)
    }
}
