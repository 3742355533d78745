package dk.tv2.player.core.error.handler

/**
 * Remembers how often a handler has acted, so it can stop retrying.
 */
interface ErrorHandlerStateHolder {
    fun canHandle(): Boolean
    fun onHandle()
    fun clear()
}
