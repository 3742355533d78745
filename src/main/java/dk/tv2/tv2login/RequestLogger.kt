package dk.tv2.tv2login

import retrofit2.Call
import retrofit2.Response

/**
 * Sends failed HTTP calls to LoginStats as one event with string dimensions. Successful responses
 * are dropped, so only errors are recorded.
 */
object RequestLogger {

    private const val responseCodeKey = "response code"
    private const val responseBodyKey = "response body"
    private const val urlKey = "url"
    private const val headersKey = "headers"
    private const val httpsKey = "https"
    private const val requestMethodKey = "request method"
    private const val requestCanceledKey = "request canceled"
    private const val requestExceptionStackKey = "request exception stack"
    private const val requestExceptionMessageKey = "request exception message"
    private const val gotResponseKey = "got response"
    private const val appOriginKey = "app origin"

    //region Enumerations

    /***
     * All event types used for error logging.
     */
    enum class EventType {
        TYPE_EVENT_LOGIN_TOKEN_WITHOUT_PROFILE,
        TYPE_EVENT_LOGIN_NO_TOKEN,
        TYPE_EVENT_TOKEN_EXTEND,
        TYPE_EVENT_MPX_TOKEN,
        TYPE_EVENT_OVP_ACG_TOKEN,
        TYPE_EVENT_IMPLICIT_GRANT_TOKEN,
        TYPE_EVENT_PASSWORD_RESET,
        TYPE_EVENT_LOGOUT
    }

    //endregion

    //region Public methods

    /***
     * This method takes a request and exception
     * @param origin id of the source calling
     * @param event the name of the event
     * @param call the request to log
     * @param exception the exception to log
     */
    fun logRequestResponse(
        origin: String,
        event: EventType,
        call: Call<*>,
        exception: Throwable?
    ) {
        // Passes no response, so the event records got response as false along with the exception
        // details.
        logRequestResponse(origin, event, call, null, exception)
    }

    /***
     * This method takes a request and response
     * @param origin id of the source calling
     * @param event the name of the event
     * @param call the request
     * @param response the response to log
     */
    fun logRequestResponse(
        origin: String,
        event: EventType,
        call: Call<*>,
        response: Response<*>?
    ) {
        // Passes no exception. A successful response makes the whole call a no-op.
        logRequestResponse(origin, event, call, response, null)
    }

    /***
     * This method takes a request and response or exception
     * @param origin id of the source calling
     * @param event the name of the event
     * @param call the request
     * @param response the response to log
     * @param exception the exception to log
     */
    fun logRequestResponse(
        origin: String,
        event: EventType,
        call: Call<*>,
        response: Response<*>?,
        exception: Throwable?
    ) {
        // Don't log if the response was success full
        if (response != null && response.isSuccessful) {
            return
        }

        // Keys are fixed constants, so a later write for the same key replaces the earlier value.
        val customDimensions = HashMap<String, String>()

        // Authorization header values are credentials and must not be logged
        val headers = call.request().headers().toMultimap()
            .mapValues { (name, values) ->
                if (name.equals("Authorization", ignoreCase = true)) listOf("<redacted>") else values
            }
        // Each header becomes a (name, values) pair, e.g. (Accept, [application/json]), and the
        // pairs are joined with commas.
        customDimensions[headersKey] = headers.toList().joinToString(",")
        customDimensions[httpsKey] = call.request().isHttps.toString()
        customDimensions[requestMethodKey] = call.request().method()
        customDimensions[requestCanceledKey] = call.isCanceled.toString()
        customDimensions[appOriginKey] = origin


        // URL, code and body are recorded only when a response exists. Without one, only the
        // exception details are added.
        if (response != null) {
            customDimensions[responseCodeKey] = response.code().toString()
            // The error body is read from a copy of its buffer, so it stays readable for the
            // caller. A missing body is stored as the text "null" rather than throwing.
            customDimensions[responseBodyKey] = response.errorBody()?.source()
                ?.let { it.request(Long.MAX_VALUE); it.buffer().clone().readUtf8() }.toString()
            customDimensions[urlKey] = call.request().url().toString()
            customDimensions[gotResponseKey] = true.toString()
        } else {
            customDimensions[gotResponseKey] = false.toString()
            // Report call default error stacktrace and error message.
            exception?.let {
                // The message comes from the exception's cause when there is one, else from the
                // exception itself. With no message at all, the text "null" is stored.
                customDimensions[requestExceptionMessageKey] =
                    (exception.cause?.message ?: exception.message).toString()
                customDimensions[requestExceptionStackKey] =
                    exception.stackTrace.joinToString(separator = "\n")
            }
        }

        // The enum constant's name, e.g. TYPE_EVENT_LOGOUT, becomes the event name.
        LoginStats.logEvent(event.name, customDimensions)
    }

    //endregion
}
