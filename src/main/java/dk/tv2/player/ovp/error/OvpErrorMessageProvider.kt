/*
 * Turns playback and device-registration failures into localized title-and-message pairs for
 * display. getErrorMessage first picks by exception class, and playback errors are then sorted by
 * their reported error type into one of a few shared messages. canHandle accepts the same two
 * exception classes that get specific treatment, so callers can check it before asking for a
 * message. Each message is built from string resources on first use and then reused.
 */
package dk.tv2.player.ovp.error

import android.content.Context
import dk.tv2.ovp.core.exception.PlaybackErrorException
import dk.tv2.ovp.core.model.graphql.playback.PlaybackErrorType
import dk.tv2.ovp.core.repository.device.RegisterDeviceErrorException
import dk.tv2.player.core.error.message.ErrorMessage
import dk.tv2.player.core.error.message.ErrorMessageProvider
import dk.tv2.player.ovp.R

class OvpErrorMessageProvider(context: Context) : ErrorMessageProvider {

    /**
     * The lazy initializers capture the context and read both strings only on first access; later
     * calls return the same cached instance.
     */
    private val unknownErrorMessage by lazy {
        ErrorMessage(
            title = context.getString(R.string.error_unknown_title),
            message = context.getString(R.string.error_unknown_message),
        )
    }

    private val noSubscriptionErrorMessage by lazy {
        ErrorMessage(
            title = context.getString(R.string.error_no_subscription_title),
            message = context.getString(R.string.error_no_subscription_message),
        )
    }

    private val notAvailableErrorMessage by lazy {
        ErrorMessage(
            title = context.getString(R.string.error_not_available_title),
            message = context.getString(R.string.error_not_available_message),
        )
    }

    private val tooManyDevicesMessage by lazy {
        ErrorMessage(
            title = context.getString(R.string.error_device_title),
            message = context.getString(R.string.error_device_message)
        )
    }

    private val concurrencyErrorMessage by lazy {
        ErrorMessage(
            title = context.getString(R.string.error_concurrency_title),
            message = context.getString(R.string.error_concurrency_message),
        )
    }

    private val playbackHttpErrorMessage by lazy {
        ErrorMessage(
            title = context.getString(R.string.error_http_title),
            message = context.getString(R.string.error_http_message),
        )
    }

    /**
     * Any throwable gets a message: anything other than the two handled exception classes falls
     * back to the unknown-error message.
     */
    override fun getErrorMessage(error: Throwable): ErrorMessage {
        return when (error) {
            is RegisterDeviceErrorException -> tooManyDevicesMessage
            is PlaybackErrorException -> getPlaybackErrorMessage(error)
            else -> unknownErrorMessage
        }
    }

    /**
     * This matches the classes that getErrorMessage treats specially, so a true result means the
     * message will not come from the class-level fallback.
     */
    override fun canHandle(error: Throwable): Boolean {
        return error is RegisterDeviceErrorException || error is PlaybackErrorException
    }

    private fun getPlaybackErrorMessage(e: PlaybackErrorException): ErrorMessage {
        // Several server error types share one message, so adding a type only needs it added to
        // the right group. For example, CONCURRENCY_LIMIT_VIOLATION_IP returns the concurrency
        // message.
        return when (e.error.type) {
            PlaybackErrorType.NO_FILES,
            PlaybackErrorType.DOES_NOT_EXIST,
            PlaybackErrorType.NOT_APPROVED,
            PlaybackErrorType.EXPIRED,
            PlaybackErrorType.NOT_YET_AVAILABLE,
            PlaybackErrorType.NO_STREAMING_URL,
            PlaybackErrorType.NO_PUBLIC_URLS,
            PlaybackErrorType.NO_DOWNLOAD_URL,
            PlaybackErrorType.FORMAT_NOT_AVAILABLE,
            PlaybackErrorType.NOT_YET_AVAILABLE_RESTRICTION,
            PlaybackErrorType.EXPIRED_RESTRICTION,
            PlaybackErrorType.NOT_AVAILABLE_RESTRICTION -> notAvailableErrorMessage

            PlaybackErrorType.LICENSE_NOT_GRANTED -> noSubscriptionErrorMessage

            PlaybackErrorType.CONCURRENCY_LIMIT_VIOLATION,
            PlaybackErrorType.CONCURRENCY_LIMIT_VIOLATION_AUTH,
            PlaybackErrorType.CONCURRENCY_LIMIT_VIOLATION_IP,
            PlaybackErrorType.CONCURRENCY_LIMIT_VIOLATION_SUBJ,
            PlaybackErrorType.CONCURRENCY_LIMIT_VIOLATION_CLIENT_ID -> concurrencyErrorMessage

            PlaybackErrorType.HTTP_ERROR -> playbackHttpErrorMessage

            // Validation, blocking and token errors get no specific message, and any type not
            // listed also reaches the unknown message through the else branch.
            PlaybackErrorType.ENTITLEMENT_VALIDATION_ERROR,
            PlaybackErrorType.ENTITLEMENT_VALIDATION_HEAVY_TRAFFIC,
            PlaybackErrorType.IP_BLOCKED,
            PlaybackErrorType.INVALID_AUTH_TOKEN,
            PlaybackErrorType.UNKNOWN_ERROR -> unknownErrorMessage

            else -> unknownErrorMessage
        }
    }
}
