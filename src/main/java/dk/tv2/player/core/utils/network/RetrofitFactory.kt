/*
 * Builds Retrofit instances in two forms, plain and authenticated, that share the RxJava
 * scheduler, the body converter and the base interceptor stack. create and createAuth differ only
 * in their OkHttp client: createAuth starts from the same builder and appends an AuthInterceptor
 * made from the tokens manager, time provider and device id provider. Each call builds a new
 * OkHttpClient, so the instances share no connection pool.
 */
package dk.tv2.player.core.utils.network

import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.player.core.token.TokensManager
import dk.tv2.player.core.utils.device.DeviceIdProvider
import dk.tv2.player.core.utils.time.Iso8601TimeProvider

import io.reactivex.Scheduler

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

internal class RetrofitFactory(
    private val tokensManager: TokensManager,
    private val timeProvider: Iso8601TimeProvider,
    private val deviceIdProvider: DeviceIdProvider,
    private val scheduler: Scheduler
) {

    fun create(url : String): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
            .addConverterFactory(ResponseConverterFactory())
            .baseUrl(url)
            .client(clientBuilder().build())
            .build()
    }

    fun createAuth(baseUrl : String): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
            .addConverterFactory(ResponseConverterFactory())
            .baseUrl(baseUrl)
            .client(authClientBuilder().build())
            .build()
    }

    private fun clientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(AcceptJsonInterceptor)
            .addInterceptor(UnauthorizedErrorInterceptor)
            .addInterceptor(LocalBackend)
    }

    private fun authClientBuilder():OkHttpClient.Builder {
        return clientBuilder().addInterceptor(AuthInterceptor(tokensManager, timeProvider, deviceIdProvider))
    }
}
