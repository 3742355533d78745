/*
 * Recovers from Castlabs type 16 errors by reopening the request, gated by an
 * ErrorHandlerStateHolder that records each attempt and decides whether another is allowed.
 */
package dk.tv2.player.core.error.handler.download

import com.castlabs.android.player.exceptions.CastlabsPlayerException
import dk.tv2.player.core.Request
import dk.tv2.player.core.error.handler.ErrorHandler
import dk.tv2.player.core.error.handler.ErrorHandlerStateHolder
import dk.tv2.player.core.session.SessionManager

class DownloadErrorHandler(private val stateHolder: ErrorHandlerStateHolder) : ErrorHandler {

    override fun handle(manager: SessionManager, error: Throwable, request: Request?) {
        // The attempt is recorded before reopening, so the holder's canHandle already reflects it
        // when the next error arrives.
        stateHolder.onHandle()
        request?.let { manager.open(it) }
    }

    override fun canHandle(error: Throwable, request: Request?) =
        stateHolder.canHandle()
                && request != null
                && isDownloadException(error)

    // Type 16: download error
    private fun isDownloadException(error: Throwable) =
        error is CastlabsPlayerException
                && error.type == 16

    /**
     * MainErrorHandler calls this when an error goes unhandled, which resets the holder's state.
     */
    override fun clearState() {
        stateHolder.clear()
    }
}
