/*
 * Throws UnauthorizedException in place of returning a server error response whose JSON body
 * carries the unauthorized code; every other response is returned unchanged.
 */
package dk.tv2.player.core.utils.network

import dk.tv2.player.core.error.error.UnauthorizedException

import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

internal object UnauthorizedErrorInterceptor : Interceptor {

    private const val CODE = "code"
    private const val SERVER_ERROR = 500
    private const val UNAUTHORIZED = 50001

    override fun intercept(chain: Interceptor.Chain): Response {
        val chainProceed = chain.proceed(chain.request())
        if (chainProceed.code() == SERVER_ERROR) {
            try {
                // peekBody copies the body without consuming it, so later readers can still read
                // it. Status 500 with {"code":50001} throws; a body with another code is returned.
                if (JSONObject(chainProceed.peekBody(Long.MAX_VALUE).string()).getInt(CODE) == UNAUTHORIZED) throw UnauthorizedException()
            } catch (e: JSONException) {
                // If body is not JSON, we assume not unauthorized error
            }
        }
        return chainProceed
    }
}
