/*
 * Accepts every throwable and answers each with a message whose title and text are empty.
 */
package dk.tv2.player.core.error.message

internal object EmptyErrorMessageProvider : ErrorMessageProvider {

    override fun getErrorMessage(error: Throwable) = ErrorMessage(
            title = "",
            message = ""
    )

    override fun canHandle(error: Throwable) = true
}
