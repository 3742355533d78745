/*
 * OkHttp interceptor that attaches an Authorization header built from the stored access token, the
 * device ID and the current ISO-8601 time. Requests go through unchanged when TokensManager's
 * tokens equal Tokens.empty().
 */
package dk.tv2.player.core.utils.network

import dk.tv2.player.core.token.Tokens
import dk.tv2.player.core.token.TokensManager
import dk.tv2.player.core.utils.device.DeviceIdProvider
import dk.tv2.player.core.utils.time.Iso8601TimeProvider

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val tokensManager: TokensManager,
                      private val timeProvider: Iso8601TimeProvider,
                      private val deviceIdProvider: DeviceIdProvider) : Interceptor {

    companion object {
        private const val AUTHORIZATION = "Authorization"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val tokens = tokensManager.getTokens()
        if (tokens == Tokens.empty()) {
            // With no tokens, the original request proceeds without an Authorization header.
            return chain.proceed(chain.request())
        }
        val authHeader = createAuthHeader(tokens.accessToken, timeProvider.currentIso8061Time(), deviceIdProvider.getDeviceId())
        val request = chain.request().newBuilder()
                .addHeader(AUTHORIZATION, authHeader)
                .build()
        return chain.proceed(request)
    }

    /**
     * The arguments fill access_token, nonce and timestamp in that order, so the device ID becomes
     * the nonce. For example, token abc gives access_token=abc;nonce=<device id>;timestamp=<time>.
     */
    private fun createAuthHeader(token: String, currentTime: String, deviceUID: String): String = String.format("client_token=null;access_token=%s;mpx_token=null;nonce=%s;timestamp=%s;signature=null",
            token, deviceUID, currentTime)
}
