/*
 * Maps a throwable to a message; canHandle says whether this mapping applies.
 */
package dk.tv2.player.core.error.message

interface ErrorMessageProvider {
    fun getErrorMessage(error: Throwable): ErrorMessage

    fun canHandle(error: Throwable): Boolean
}
