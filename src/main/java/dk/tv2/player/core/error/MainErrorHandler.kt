/*
 * Routes each playback error to the first registered handler whose canHandle accepts it, then
 * tells listeners whether it was non-fatal (some handler claimed it) or fatal (none did). Handlers
 * are checked in the order they were added, so an earlier handler wins when two could take the
 * same error. On a fatal error, every handler's state is cleared before listeners are notified.
 */
package dk.tv2.player.core.error

import dk.tv2.player.core.Request
import dk.tv2.player.core.error.handler.ErrorHandler
import dk.tv2.player.core.error.listener.PlayerErrorListener
import dk.tv2.player.core.session.SessionManager
import dk.tv2.player.core.utils.extension.register

@Suppress("ComplexCondition")
class MainErrorHandler {
    private val handlers: MutableList<ErrorHandler> = mutableListOf()
    private val listeners: MutableList<PlayerErrorListener> = mutableListOf()

    fun onError(manager: SessionManager, error: Throwable, request: Request? = null) {
        handle(manager, error, request)
    }

    fun addHandler(handler: ErrorHandler) {
        handlers.register(handler)
    }

    fun removeHandler(handler: ErrorHandler) {
        handlers.remove(handler)
    }

    fun addListener(listener: PlayerErrorListener) {
        listeners.register(listener)
    }

    fun removeListener(listener: PlayerErrorListener) {
        listeners.remove(listener)
    }

    private fun handle(manager: SessionManager, error: Throwable, request: Request?) {
        val handler = getHandler(error, request)
        if (handler != null) {
            handler.handle(manager, error, request)
            notifyNonFatalError(error)
        } else {
            // Reset runs only on the fatal path, so handler state survives across errors that some
            // handler claims.
            clearHandlersState()
            notifyFatalError(error)
        }
    }

    private fun getHandler(error: Throwable, request: Request?): ErrorHandler? {
        // First match wins; with no handlers registered, every error ends up fatal.
        return handlers.firstOrNull { it.canHandle(error, request) }
    }

    private fun notifyFatalError(error: Throwable) {
        listeners.forEach { it.onFatalPlaybackError(error) }
    }

    private fun notifyNonFatalError(error: Throwable) {
        listeners.forEach { it.onNonFatalPlaybackError(error) }
    }

    fun clearHandlersState() {
        handlers.forEach { it.clearState() }
    }
}
