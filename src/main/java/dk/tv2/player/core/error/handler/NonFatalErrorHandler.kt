/*
 * Claims every Castlabs player exception whose severity is not 2 and does nothing with it, so
 * MainErrorHandler only reports it to listeners as non-fatal.
 */
package dk.tv2.player.core.error.handler

import com.castlabs.android.player.exceptions.CastlabsPlayerException
import dk.tv2.player.core.Request
import dk.tv2.player.core.session.SessionManager

object NonFatalErrorHandler : ErrorHandler {

    // Severity 2: fatal error
    override fun canHandle(error: Throwable, request: Request?) =
        error is CastlabsPlayerException
                && error.severity != 2

    override fun handle(manager: SessionManager, error: Throwable, request: Request?) = Unit
}
