/*
 * Holds one video stream's URL plus optional DRM token, license URL, millisecond position and
 * stream type, defaulting to empty, zero and Unknown.
 */
package dk.tv2.player.core.stream.video

import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.StreamType

data class VideoStream(
        override val url: String,
        val drmToken: String = "",
        val licenseUrl: String = "",
        val positionMs: Long = 0,
        val type: StreamType = StreamType.Unknown
) : Stream
