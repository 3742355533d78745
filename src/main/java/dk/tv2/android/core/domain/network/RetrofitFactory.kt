/*
 * Builds Retrofit instances whose RxJava 2 calls run on a scheduler and whose bodies are parsed by
 * Gson. create() takes optional overrides, and the private helpers below supply the default
 * client, serializer and shared thread-pool scheduler.
 */
package dk.tv2.android.core.domain.network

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

object RetrofitFactory {

    private const val BASE_URL = "https://backend.api.example/"
    private const val THREAD_POOL_NUM = 5

    /**
     * By default, lazy initialisation is synchronized, so concurrent first calls still create only
     * one pool.
     */
    private val networkScheduler: Scheduler by lazy { createNetworkScheduler() }


    /**
     * Defaults are evaluated on each call, so every create() without arguments shares one
     * five-thread pool but builds a new client and Gson.
     */
    fun create(
            baseUrl: String = RetrofitFactory.BASE_URL,
            scheduler: Scheduler = networkScheduler,
            client: OkHttpClient = createOkHttpClient(),
            serializer: Gson = createSerializer()
    ): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
                .addConverterFactory(GsonConverterFactory.create(serializer))
                .build()
    }

    private fun createNetworkScheduler(): Scheduler {
        // Schedulers.from wraps the executor, so at most five calls run at once across all
        // instances built with the default scheduler.
        return Schedulers.from(Executors.newFixedThreadPool(THREAD_POOL_NUM))
    }

    private fun createOkHttpClient(): OkHttpClient {
        // Application interceptors run in the order they are added, so logging sees each request
        // first and logs whatever ErrorInterceptor and LocalBackend return.
        return OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(ErrorInterceptor())
                .addInterceptor(LocalBackend)
                .build()
    }

    private fun createSerializer(): Gson {
        return Gson()
    }

}
