package dk.tv2.player.core.error.handler.download

import dk.tv2.player.core.error.handler.ErrorHandlerStateHolder

/**
 * Allows a download error to be retried a few times; clear starts the count again.
 */
class DownloadErrorHandlerStateHolder(private val maxRetries: Int = MAX_RETRIES) : ErrorHandlerStateHolder {

    private var retries = 0

    override fun canHandle(): Boolean = retries < maxRetries

    override fun onHandle() {
        retries++
    }

    override fun clear() {
        retries = 0
    }

    private companion object {
        const val MAX_RETRIES = 3
    }
}
