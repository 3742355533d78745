/*
 * Two values: the screen is either fullscreen or not.
 */
package dk.tv2.player.mobile.controls.renderer

enum class ScreenType {
    Fullscreen,
    NonFullscreen
}
