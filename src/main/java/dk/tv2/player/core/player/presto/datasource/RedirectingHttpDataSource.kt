/*
 * Opens HTTP requests for the player with a fixed set of query parameters appended, following 302,
 * 307 and 308 redirects itself. open tries the request once; on a bad response code, redirect
 * reads the single Location header, resolves it through getRedirectedUrl and reopens with the
 * parameters appended again.
 */
package dk.tv2.player.core.player.presto.datasource

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.net.ProtocolException
import java.net.URL

class RedirectingHttpDataSource(userAgent: String, queryParameters: Map<String,String>?) :
    DefaultHttpDataSource(userAgent) {

    private val queryParameters = queryParameters ?: emptyMap()

    override fun open(dataSpec: DataSpec): Long {
        val appended = appendQueryParameters(dataSpec, dataSpec.uri)
        var currentTries = 0
        var lastException: HttpDataSource.InvalidResponseCodeException? = null
        return try {
            super.open(appended)
        } catch (openException: HttpDataSource.InvalidResponseCodeException) {
            var exceptionToHandle = openException
            // Runs at most MAX_REDIRECTS times; each pass follows the latest exception's Location,
            // resolved against the URL held in appended.
            while (currentTries++ < MAX_REDIRECTS) {
                try {
                    return redirect(appended, exceptionToHandle)
                } catch (redirectException: HttpDataSource.InvalidResponseCodeException) {
                    // redirect rethrows its own argument for a non-redirect response, so seeing
                    // the same instance here means stop rather than loop.
                    if (exceptionToHandle === redirectException) {
                        throw exceptionToHandle
                    }
                    exceptionToHandle = redirectException
                    lastException = redirectException
                }
            }
            throw lastException!!
        }
    }

    private fun redirect(dataSpec : DataSpec, initialError: HttpDataSource.InvalidResponseCodeException): Long {
        val responseCode = initialError.responseCode
        // Only 302, 307 and 308 are followed; a 301 or 404 is rethrown as is.
        if (responseCode != TEMP_REDIRECT && responseCode != PERM_REDIRECT && responseCode != FOUND) throw initialError
        val responseHeaders = initialError.headerFields
        val locationHeaders = responseHeaders[HEADER_LOCATION]
        // A missing or repeated Location header cannot be followed, so the original error is
        // rethrown.
        if (locationHeaders == null || locationHeaders.size != 1) throw initialError
        val currentUrl = URL(dataSpec.uri.toString())
        val nextUrl = getRedirectedUrl(currentUrl, locationHeaders.first()).toString()
        return super.open(appendQueryParameters(dataSpec, Uri.parse(nextUrl)))
    }

    private fun appendQueryParameters(dataSpec: DataSpec, uri: Uri) : DataSpec {
        // appendQueryParameter adds rather than replaces, so a key already in the URI ends up
        // repeated.
        val uriBuilder = uri.buildUpon()

        if (!queryParameters.isEmpty()) {
            for ((key, value) in queryParameters) {
                uriBuilder.appendQueryParameter(key, value)
            }
        }
        return DataSpec(
            uriBuilder.build(),
            dataSpec.httpBody,
            dataSpec.absoluteStreamPosition,
            dataSpec.position,
            dataSpec.length,
            dataSpec.key,
            dataSpec.flags
        )
    }

    companion object {
        private const val MAX_REDIRECTS = 20
        private const val PROTOCOL_HTTP = "http"
        private const val PROTOCOL_HTTPS = "https"
        private const val HEADER_LOCATION = "Location"
        private const val TEMP_REDIRECT = 307
        private const val PERM_REDIRECT = 308
        private const val FOUND = 302

        /**
         * Handles both absolute and relative locations; a scheme other than http or https throws
         * ProtocolException, which open does not catch.
         */
        private fun getRedirectedUrl(originalUrl: URL, location: String): URL {
            val nextUrl = URL(originalUrl, location)
            val protocol = nextUrl.protocol
            if (PROTOCOL_HTTPS != protocol && PROTOCOL_HTTP != protocol) throw ProtocolException(
                "Unsupported protocol redirect: $protocol"
            )
            return nextUrl
        }
    }
}
