package dk.tv2.player.core.stream.dai

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.stream.StreamController

/**
 * Stream controller for IMA DAI ad streams. It also exposes player and error listeners, so callers
 * can follow playback without holding the underlying player.
 */
interface DaiVideoController : StreamController {

    /**
     * Add [listener] for player errors.
     * @param listener A [Player.ErrorListener].
     */
    fun addErrorListener(listener: Player.ErrorListener)

    /**
     * Add a [playerListener] for player events.
     * @param playerListener A [Player.Listener].
     */
    fun addListener(playerListener: Player.Listener)

    /**
     * Remove [listener] for player errors.
     * @param listener A [Player.ErrorListener].
     */
    fun removeErrorListener(listener: Player.ErrorListener)

    /**
     * Remove a [playerListener] from the player.
     * @param playerListener A [Player.Listener].
     */
    fun removeListener(playerListener: Player.Listener)
}
