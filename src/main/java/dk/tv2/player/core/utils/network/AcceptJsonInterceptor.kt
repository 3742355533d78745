/*
 * Shared OkHttp interceptor that adds JSON Accept and Content-Type headers to every outgoing
 * request before passing it down the chain.
 */
package dk.tv2.player.core.utils.network

import okhttp3.Interceptor
import okhttp3.Response

object AcceptJsonInterceptor : Interceptor {
    private const val HEADER_ACCEPT = "Accept"
    private const val HEADER_TYPE = "Content-Type"

    private const val JSON = "application/json"

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so any header of the same name already on the request stays as well.
        val request = chain.request().newBuilder()
                .addHeader(HEADER_ACCEPT, JSON)
                .addHeader(HEADER_TYPE, JSON)
                .build()
        return chain.proceed(request)
    }
}
