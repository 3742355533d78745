/*
 * An immutable snapshot of a video track's bitrate, frame rate, dropped frames and dimensions. It
 * is built from either a castlabs VideoTrackQuality or an ExoPlayer Format.
 */
package dk.tv2.player.core.player

import com.castlabs.android.player.models.VideoTrackQuality
import com.google.android.exoplayer2.Format

data class StreamQuality(
    val bitrate: Int,
    val fps: Float,
    val droppedFrames: Int,
    val height: Int,
    val width: Int,
) {
    /**
     * Neither source type gives a dropped-frame count here, so both factories set droppedFrames to
     * 0.
     */
    companion object {

        fun from(quality: VideoTrackQuality) = StreamQuality(
            bitrate = quality.bitrate,
            fps = quality.frameRate,
            droppedFrames = 0,
            height = quality.height,
            width = quality.width
        )

        /**
         * ExoPlayer marks an unknown bitrate, frame rate or size with Format.NO_VALUE, which is
         * copied through as -1.
         */
        fun from(format: Format) = StreamQuality(
            bitrate = format.bitrate,
            fps = format.frameRate,
            droppedFrames = 0,
            height = format.height,
            width = format.width
        )
    }
}
