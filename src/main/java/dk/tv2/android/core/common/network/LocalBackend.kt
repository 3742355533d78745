package dk.tv2.android.core.common.network

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's one setting that sends all backend traffic to this machine: when the system property
 * `dk.tv2.backend` holds a base URL (e.g. http://127.0.0.1:PORT), every request goes there with its
 * original host as the first path segment (https://api.example/a?x=1 -> http://127.0.0.1:PORT/api.example/a?x=1).
 * Unset, requests are left as they are, and so are requests already sent there. Every HTTP client the app builds adds this interceptor.
 */
object LocalBackend : Interceptor {

    const val PROPERTY = "dk.tv2.backend"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = System.getProperty(PROPERTY)?.let { HttpUrl.parse(it) } ?: return chain.proceed(request)
        val url = request.url()
        if (url.host() == base.host() && url.port() == base.port()) return chain.proceed(request)
        val moved = base.newBuilder()
            .encodedPath("/" + url.host() + url.encodedPath())
            .encodedQuery(url.encodedQuery())
            .build()
        return chain.proceed(request.newBuilder().url(moved).build())
    }
}
