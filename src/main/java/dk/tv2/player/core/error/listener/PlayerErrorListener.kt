/*
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
package dk.tv2.player.core.error.listener

interface PlayerErrorListener {
    fun onNonFatalPlaybackError(error: Throwable) = Unit
    fun onFatalPlaybackError(error: Throwable) = Unit
}
