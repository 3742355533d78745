/*
 * Builds Retrofit instances for the video service from an OkHttp client, a Gson converter and an
 * RxJava adapter that subscribes calls on a scheduler. Callers may pass their own scheduler,
 * client or serializer; otherwise the private builders below supply them, and every Single from
 * the resulting service runs its request on that scheduler.
 */
package dk.tv2.android.core.domain.network.mpx

import dk.tv2.android.core.common.network.LocalBackend
import com.google.gson.Gson
import dk.tv2.android.core.domain.network.error.ErrorInterceptor
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object MpxRetrofitFactory {
    private const val BASE_URL = "https://mpx.services.example/api/"
    /**
     * Default arguments are evaluated on every call, so each create() without arguments shares one
     * thread pool but builds its own client and Gson.
     */
    fun create(
        scheduler: Scheduler = networkScheduler,
        client: OkHttpClient = createOkHttpClient(),
        serializer: Gson = createSerializer()
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
            .addConverterFactory(GsonConverterFactory.create(serializer))
            .build()
    }

    private const val THREAD_POOL_NUM = 5
    /**
     * Created on first use and then reused, so every default-built Retrofit queues requests on the
     * same five threads.
     */
    private val networkScheduler: Scheduler by lazy { createNetworkScheduler() }
    private fun createNetworkScheduler() = Schedulers.from(Executors.newFixedThreadPool(THREAD_POOL_NUM))

    /**
     * Interceptors run in the order added: body logging sees each request first, then
     * ErrorInterceptor, then LocalBackend.
     */
    private fun createOkHttpClient() = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        .addInterceptor(ErrorInterceptor())
        .addInterceptor(LocalBackend)
        .build()

    private fun createSerializer() = Gson()
}
