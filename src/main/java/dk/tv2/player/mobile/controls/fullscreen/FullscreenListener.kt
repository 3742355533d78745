/*
 * Two callbacks, told when fullscreen is switched on or off.
 */
package dk.tv2.player.mobile.controls.fullscreen

interface FullscreenListener {
    fun onFullscreenOn()
    fun onFullscreenOff()
}
