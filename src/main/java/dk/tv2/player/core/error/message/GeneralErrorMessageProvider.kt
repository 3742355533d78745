/*
 * Turns a throwable into a localized title and message read from string resources, picking among
 * four fixed messages by exception type. Each message is built lazily on first use and then
 * reused, so the context is read only when that message is first needed.
 */
package dk.tv2.player.core.error.message

import android.content.Context
import dk.tv2.player.core.R
import dk.tv2.player.core.error.error.UnauthorizedException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class GeneralErrorMessageProvider(context: Context) : ErrorMessageProvider {

    private val unknownErrorMessage: ErrorMessage by lazy {
        ErrorMessage(
                title = context.getString(R.string.error_unknown_title),
                message = context.getString(R.string.error_unknown_message)
        )
    }

    private val serverErrorMessage: ErrorMessage by lazy {
        ErrorMessage(
                title = context.getString(R.string.error_server_title),
                message = context.getString(R.string.error_server_message)
        )
    }

    private val networkErrorMessage: ErrorMessage by lazy {
        ErrorMessage(
                title = context.getString(R.string.error_no_internet_title),
                message = context.getString(R.string.error_no_internet_message)
        )
    }

    private val unauthorizedErrorMessage: ErrorMessage by lazy {
        ErrorMessage(
                title = context.getString(R.string.error_login_title),
                message = context.getString(R.string.error_login_message)
        )
    }

    /**
     * The order of checks decides the result: an UnknownHostException gives the no-internet
     * message, a timeout the server message, an UnauthorizedException the login message, and any
     * other throwable the unknown message.
     */
    override fun getErrorMessage(error: Throwable) = when (error) {
        is UnknownHostException -> networkErrorMessage
        is SocketTimeoutException -> serverErrorMessage
        is UnauthorizedException -> unauthorizedErrorMessage
        else -> unknownErrorMessage
    }

    override fun canHandle(error: Throwable) = true
}
