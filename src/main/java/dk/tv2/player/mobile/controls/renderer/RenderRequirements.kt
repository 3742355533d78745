/*
 * Combination of stream, screen and controls type; renderers match it only by whole-value
 * equality.
 */
package dk.tv2.player.mobile.controls.renderer

data class RenderRequirements(
    val streamType: StreamType = StreamType.Vod,
    val screenType: ScreenType = ScreenType.NonFullscreen,
    val controlsType: ControlsType = ControlsType.Controls
)
