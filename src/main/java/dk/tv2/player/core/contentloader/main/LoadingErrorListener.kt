/*
 * Callback for load failures; the default implementation ignores the error.
 */
package dk.tv2.player.core.contentloader.main

interface LoadingErrorListener {
    fun onLoadingError(error: Throwable) {}
}
