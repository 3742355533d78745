package dk.tv2.sport.videoupload.service

import dk.tv2.android.core.common.network.LocalBackend

import io.reactivex.Scheduler

import java.net.URLEncoder
import java.util.UUID

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the clients of the video site's upload API, with calls subscribed on the given scheduler.
 */
object RetrofitBuilder {
    private const val BASE_URL = "https://videoupload.example/"

    /**
     * The site's OAuth 1.0 consumer; the tree holds no key, so requests go out with an empty one.
     */
    private const val CONSUMER_KEY = ""
    private const val CONSUMER_SECRET = ""

    fun create(scheduler: Scheduler): Retrofit = build(OkHttpClient.Builder().addInterceptor(LocalBackend).build(), scheduler)

    /**
     * The token request must be signed: each request gets an OAuth 1.0 PLAINTEXT Authorization
     * header.
     */
    fun createWithOAuth(scheduler: Scheduler): Retrofit =
        build(OkHttpClient.Builder().addInterceptor(oauthInterceptor()).addInterceptor(LocalBackend).build(), scheduler)

    private fun build(client: OkHttpClient, scheduler: Scheduler): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
        .build()

    private fun oauthInterceptor() = Interceptor { chain ->
        val params = linkedMapOf(
            "oauth_consumer_key" to CONSUMER_KEY,
            "oauth_nonce" to UUID.randomUUID().toString(),
            "oauth_signature_method" to "PLAINTEXT",
            "oauth_timestamp" to (System.currentTimeMillis() / 1000).toString(),
            "oauth_version" to "1.0",
            "oauth_signature" to "${encode(CONSUMER_SECRET)}&"
        )
        val header = "OAuth " + params.entries.joinToString(", ") { "${it.key}=\"${encode(it.value)}\"" }
        chain.proceed(chain.request().newBuilder().header("Authorization", header).build())
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}
