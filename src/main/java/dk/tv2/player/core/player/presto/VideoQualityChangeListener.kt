/*
 * Narrows the format-change callback to video. Audio format changes get an empty default body, so
 * an implementer only has to provide onVideoFormatChange.
 */
package dk.tv2.player.core.player.presto

import com.castlabs.android.player.FormatChangeListener
import com.castlabs.android.player.models.VideoTrackQuality
import com.google.android.exoplayer2.Format

interface VideoQualityChangeListener : FormatChangeListener {
    override fun onAudioFormatChange(
        format: Format,
        trigger: Int,
        mediaTimeMs: Long
    ) {
    }

    override fun onVideoFormatChange(
        format: Format,
        trigger: Int,
        mediaTimeMs: Long,
        quality: VideoTrackQuality?
    )
}
