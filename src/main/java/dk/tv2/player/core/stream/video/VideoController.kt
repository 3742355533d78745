/*
 * Extends the stream controller contract so callers can also attach and detach player event
 * listeners and player error listeners.
 */
package dk.tv2.player.core.stream.video

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.stream.StreamController

interface VideoController : StreamController {
    fun addListener(listener: Player.Listener)
    fun removeListener(listener: Player.Listener)
    fun addErrorListener(listener: Player.ErrorListener)
    fun removeErrorListener(listener: Player.ErrorListener)
}
