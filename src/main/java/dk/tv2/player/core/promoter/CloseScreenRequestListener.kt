/*
 * One callback, fired when a close of the screen is requested.
 */
package dk.tv2.player.core.promoter

interface CloseScreenRequestListener {
    fun onCloseScreenRequested()
}
