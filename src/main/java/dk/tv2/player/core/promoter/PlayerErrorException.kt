/*
 * Wraps a fatal playback error with its user-facing message and cause.
 */
package dk.tv2.player.core.promoter

import dk.tv2.player.core.error.message.ErrorMessage

class PlayerErrorException(val errorMessage: ErrorMessage, val origin: Throwable) : Throwable(errorMessage.message, origin)
