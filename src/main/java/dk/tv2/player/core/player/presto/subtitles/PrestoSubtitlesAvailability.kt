/*
 * Reports subtitles as available when any of the controller's subtitle tracks has a non-null
 * language; no tracks gives false.
 */
package dk.tv2.player.core.player.presto.subtitles

import com.castlabs.android.player.PlayerView
import dk.tv2.player.core.subtitles.SubtitlesAvailability

class PrestoSubtitlesAvailability(private val view: PlayerView) : SubtitlesAvailability {
    override fun isAvailable(): Boolean {
        return view.playerController.subtitleTracks.any { it.language != null }
    }
}
