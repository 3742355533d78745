/*
 * Picks the first provider in list order whose canHandle accepts the error and returns its
 * message; the default provider answers only when none accepts, including when the list is empty.
 */
package dk.tv2.player.core.error.message

class MainErrorMessageProvider(private val providers: List<ErrorMessageProvider>,
                                        private var defaultProvider: ErrorMessageProvider) {

    fun getErrorMessage(error: Throwable): ErrorMessage {
        val errorMessageProvider = providers.firstOrNull { it.canHandle(error) }

        return if (errorMessageProvider != null) {
            errorMessageProvider.getErrorMessage(error)
        } else {
            defaultProvider.getErrorMessage(error)
        }
    }
}
