/*
 * Holds one snapshot of what the mobile player controls show. Being a data class, it compares by
 * value and can be changed with copy().
 */
package dk.tv2.player.mobile.controls

import androidx.recyclerview.widget.RecyclerView
import dk.tv2.player.mobile.controls.components.next.NextVideoData

/**
 * Every field has a default, so ControlsState() gives hidden, disabled, paused controls with zero
 * progress and no lists or next video, with only close and fullscreen marked available.
 */
data class ControlsState(
    val title: String = "",
    val subtitle: String = "",
    val brandColor: Int = 0,
    val isVisible: Boolean = false,
    val isAdVisible: Boolean = false,
    val isEnabled: Boolean = false,
    val isPlaying: Boolean = false,
    val isSubtitlesAvailable: Boolean = false,
    val isSubtitlesEnabled: Boolean = false,
    val isBuffering: Boolean = false,
    val isCastAvailable: Boolean = false,
    val isCloseAvailable: Boolean = true,
    val isFullscreenAvailable: Boolean = true,
    val position: Long = 0,
    val duration: Long = 0,
    val episodes: RecyclerView.Adapter<*>? = null,
    val season: SeasonSelector = SeasonSelector.empty(),
    val nextVideoData: NextVideoData? = null,
    val relatedVideos: RecyclerView.Adapter<*>? = null
)
