/*
 * Contract for scheduling one delayed action and cancelling it.
 */
package dk.tv2.player.mobile.controls.timer

interface Timer {

    fun start(action: () -> Unit)
    fun stop()

}
