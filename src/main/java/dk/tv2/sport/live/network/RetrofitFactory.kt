/*
 * Builds a Retrofit instance that parses JSON with Gson and returns RxJava 2 types such as Single,
 * on top of an OkHttp client with request logging and a disk cache. create() is the only public
 * entry point: it builds the client first and then wraps it with the base URL.
 */
package dk.tv2.sport.live.network

import android.content.Context

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dk.tv2.android.core.common.network.LocalBackend

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {


    private const val CACHE_SIZE = 20L * 1024 * 1024 // 20 MiB

    fun create(context: Context, baseUrl: String, cacheDirName: String): Retrofit {
        return createRetrofit(baseUrl, createClient(context, cacheDirName))
    }

    private fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Both interceptors are application interceptors and run in the order added, so the logger
     * sees each request before LocalBackend does, and both run before the cache is consulted. BODY
     * level logs full request and response bodies. Each distinct cacheDirName gets its own folder
     * under the app cache directory with its own 20 MiB limit.
     */
    private fun createClient(context: Context, cacheDirName: String): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .cache(Cache(File(context.cacheDir, cacheDirName), CACHE_SIZE))
            .addInterceptor(LocalBackend)
            .build()
    }

}
