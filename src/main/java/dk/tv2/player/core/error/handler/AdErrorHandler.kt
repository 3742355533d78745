/*
 * Claims ad-related errors and recovers by calling onAdStreamFinished on the session manager; the
 * request is never used.
 */
package dk.tv2.player.core.error.handler

import com.google.ads.interactivemedia.v3.api.AdError
import dk.tv2.player.core.Request
import dk.tv2.player.core.error.error.AdPlaybackError
import dk.tv2.player.core.session.SessionManager
import dk.tv2.player.core.stream.IncompatibleStreamException
import dk.tv2.player.core.stream.ad.Ad
import dk.tv2.player.core.stream.ad.Vendor

object AdErrorHandler : ErrorHandler {

    override fun handle(manager: SessionManager, error: Throwable, request: Request?) {
        manager.onAdStreamFinished()
    }

    /**
     * Accepts an IMA AdError, an AdPlaybackError, or an IncompatibleStreamException whose stream
     * is an Ad from any vendor but Dai; a non-Ad stream or a Dai ad goes to later handlers.
     */
    override fun canHandle(error: Throwable, request: Request?) =
        error is AdError
                || error is AdPlaybackError
                || (
                        error is IncompatibleStreamException
                                && error.stream.let { it is Ad && it.vendor != Vendor.Dai }
                        )
}
