/*
 * Holds the title and body text shown for one error.
 */
package dk.tv2.player.core.error.message

data class ErrorMessage(
        val title: String,
        val message: String
)
