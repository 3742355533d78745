/*
 * Turns any Throwable into a user-facing ErrorMessage of a title and a message, chosen by the
 * exception's runtime type. The app's own exceptions get localized strings from the context. A
 * PlayerErrorException passes on the message it already carries. Anything else falls back to a
 * generic unknown-error pair.
 */
package dk.tv2.sport.video

import android.content.Context
import dk.tv2.player.core.error.message.ErrorMessage
import dk.tv2.player.core.promoter.PlayerErrorException
import dk.tv2.sport.R
import dk.tv2.sport.video.exceptions.UserLogOutException
import dk.tv2.sport.video.exceptions.UserLoginException
import dk.tv2.sport.video.exceptions.UserNotFoundException
import dk.tv2.sport.video.exceptions.VideoNotFoundException

class ErrorProvider(private val context: Context) {
    /**
     * Resolved once at construction from the context of that moment, then reused by the login and
     * logout branches.
     */
    private val loginFailedTitle = context.getString(R.string.error_login_failed_title)

    fun getErrorMessage(exception: Throwable): ErrorMessage {
        // Types are tested top to bottom and the first match wins.
        return when (exception) {
            is VideoNotFoundException -> {
                ErrorMessage(
                    context.getString(R.string.error_default_title),
                    context.getString(R.string.error_video_not_found)
                )
            }
            is UserNotFoundException -> {
                ErrorMessage(
                    context.getString(R.string.error_login_failed_title),
                    context.getString(R.string.error_login_failed)
                )
            }
            is UserLoginException -> {
                ErrorMessage(
                    context.getString(R.string.error_login_failed),
                    loginFailedTitle
                )
            }
            is UserLogOutException -> {
                ErrorMessage(
                    context.getString(R.string.error_logout_failed),
                    loginFailedTitle
                )
            }
            is PlayerErrorException -> {
                // Reuses the player's own title and message instead of looking up a local string.
                ErrorMessage(exception.errorMessage.title, exception.errorMessage.message)
            }
            else -> {
                // Catch-all, so every other Throwable, Errors included, still yields a message.
                ErrorMessage(
                    context.getString(R.string.error_unknown_title),
                    context.getString(R.string.error_unknown_message)
                )
            }
        }
    }
}
