/*
 * Turns a VideoStream into a player configuration. The millisecond start position is converted to
 * microseconds, so positionMs 2500 becomes 2,500,000. The DRM setup comes from
 * DrmConfigurationFactory, which may be null, and the stream type is reduced to a content-type
 * code.
 */
package dk.tv2.player.core.player.presto

import com.castlabs.android.player.PlayerConfig

import dk.tv2.player.core.stream.StreamType
import dk.tv2.player.core.stream.video.VideoStream

import java.util.concurrent.TimeUnit

class VideoMapper {

    fun mapToPresto(video: VideoStream): PlayerConfig {
        return PlayerConfig.Builder(video.url)
            .positionUs(TimeUnit.MILLISECONDS.toMicros(video.positionMs))
            .drmConfiguration(DrmConfigurationFactory.create(video))
            .preservePlayerViewSurface(true)
            .contentType(toPrestoType(video.type))
            .get()
    }

    // Presto content type: 1 for HLS, -1 for everything else
    private fun toPrestoType(type: StreamType): Int {
        return if (type == StreamType.HLS) 1 else -1
    }

}
