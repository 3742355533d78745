/*
 * The contract MainErrorHandler drives: canHandle selects, handle recovers, and clearState, a
 * no-op by default, resets after a fatal error.
 */
package dk.tv2.player.core.error.handler

import dk.tv2.player.core.Request
import dk.tv2.player.core.session.SessionManager

interface ErrorHandler {

    fun handle(manager: SessionManager, error: Throwable, request: Request? = null)

    fun canHandle(error: Throwable, request: Request? = null): Boolean

    fun clearState() {}
}
