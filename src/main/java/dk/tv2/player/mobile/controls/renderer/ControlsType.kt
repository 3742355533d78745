package dk.tv2.player.mobile.controls.renderer

/**
 * What the controls area shows: the playback controls, the episode list or the next video.
 */
enum class ControlsType {
    Controls,
    Episodes,
    NextVideo
}
