/*
 * The contract for showing a network error with a retry action, and for dismissing it.
 */
package dk.tv2.sport.util

interface NetworkErrorMessenger {
    fun showNetworkError(
        retry: () -> Unit
    )
    fun dismissNetworkError()
}
