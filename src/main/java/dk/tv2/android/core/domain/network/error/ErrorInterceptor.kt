/*
 * OkHttp interceptor that turns unknown-host and socket-timeout failures into
 * NetworkErrorException, so callers can treat both as one network error.
 */
package dk.tv2.android.core.domain.network.error

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

internal class ErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (ex: IOException) {
            // Other IOExceptions are rethrown unchanged, and exceptions that are not IOExceptions
            // are never caught here.
            when (ex) {
                is UnknownHostException, is SocketTimeoutException -> throw NetworkErrorException()
                else -> throw ex
            }
        }
    }
}
