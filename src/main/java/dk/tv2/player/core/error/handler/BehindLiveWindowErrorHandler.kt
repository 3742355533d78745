/*
 * Recovers from a Castlabs player exception of type 22 by reopening the same request through the
 * session manager.
 */
package dk.tv2.player.core.error.handler

import com.castlabs.android.player.exceptions.CastlabsPlayerException
import dk.tv2.player.core.Request
import dk.tv2.player.core.session.SessionManager

object BehindLiveWindowErrorHandler : ErrorHandler {

    override fun handle(manager: SessionManager, error: Throwable, request: Request?) {
        request?.let { manager.open(it) }
    }

    /**
     * A null request is refused, since handle would have nothing to reopen; the error passes to
     * later handlers or becomes fatal.
     */
    override fun canHandle(error: Throwable, request: Request?) =
        request != null && isBehindLiveException(error)

    // Type 22: playback fell behind the live window
    private fun isBehindLiveException(error: Throwable) =
        error is CastlabsPlayerException
                && error.type == 22
}
