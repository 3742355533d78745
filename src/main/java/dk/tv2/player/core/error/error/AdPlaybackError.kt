/*
 * A Throwable that AdErrorHandler's canHandle accepts, built from a message or a cause.
 */
package dk.tv2.player.core.error.error

class AdPlaybackError : Throwable {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
