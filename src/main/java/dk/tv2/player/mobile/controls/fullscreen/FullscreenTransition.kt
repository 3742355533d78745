/*
 * Two commands that start or stop the change to fullscreen.
 */
package dk.tv2.player.mobile.controls.fullscreen

interface FullscreenTransition {
    fun startFullscreen()
    fun stopFullscreen()
}
