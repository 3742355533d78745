/*
 * An IllegalStateException whose message is null when none is given.
 */
package dk.tv2.player.core.error.error

class NoTokensException(message: String? = null) : IllegalStateException(message)
