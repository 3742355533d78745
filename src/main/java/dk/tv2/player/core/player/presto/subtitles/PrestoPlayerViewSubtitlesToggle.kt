package dk.tv2.player.core.player.presto.subtitles

import com.castlabs.android.player.PlayerView
import dk.tv2.player.core.subtitles.SubtitlesStyle
import dk.tv2.player.core.subtitles.SubtitlesToggle

/**
 * This class is responsible for managing the subtitles for a Presto player,
 * PlayerView and VideoPlayer subclass and can only be used with Presto Video player.
 *
 * @param playerView playerView from which this method enables subtitles
 * @param style class with information about the style of the subtitles
 */
class PrestoPlayerViewSubtitlesToggle(
    private val playerView: PlayerView,
    private val style: SubtitlesStyle<PlayerView> = PrestoSubtitlesStyle
) : SubtitlesToggle {

    /**
     * Picks the first track that declares a language. If no track does, nothing is selected and
     * the style is left as it was.
     */
    override fun enable() {
        playerView.playerController.subtitleTracks.firstOrNull { it.language != null }
            ?.let {
                playerView.playerController.setSubtitleTrack(it)
                // Style is applied only after a track is chosen, never on the empty path.
                updateStyle()
            }
    }

    override fun disable() {
        playerView.playerController.setSubtitleTrack(null)
    }

    private fun updateStyle() {
        style.apply(playerView)
    }
}
