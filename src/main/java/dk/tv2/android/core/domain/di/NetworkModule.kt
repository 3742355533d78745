package dk.tv2.android.core.domain.di

import dagger.Module
import dagger.Provides
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.data.network.ServerUrls
import dk.tv2.android.core.domain.data.network.api.CoreApi
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client of the core backend, at the base URL of the server endpoint stored when the
 * app starts. The client may be made before the app has loaded its URL configuration, so each
 * request is moved from a placeholder base (PLACEHOLDER_BASE_URL) to the configured one when it is
 * sent (baseUrlInterceptor).
 */
@Module
object NetworkModule {

    const val PLACEHOLDER_BASE_URL = "http://backend.invalid/"

    private fun retrofit(endpoint: ServerEndpoint): Retrofit = Retrofit.Builder()
        .baseUrl(PLACEHOLDER_BASE_URL)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(baseUrlInterceptor(ServerUrls.CORE_BACKEND, endpoint))
                .addInterceptor(LocalBackend)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /** Sends each request to the backend's configured base URL for the endpoint, keeping its path and query. */
    fun baseUrlInterceptor(backend: String, endpoint: ServerEndpoint) = Interceptor { chain ->
        val request = chain.request()
        val base = try {
            HttpUrl.get(ServerUrls.baseUrl(backend, endpoint))
        } catch (e: IllegalStateException) {
            throw IOException(e.message, e)
        }
        val relative = request.url().toString().removePrefix(PLACEHOLDER_BASE_URL).removePrefix("/")
        chain.proceed(request.newBuilder().url(base.resolve(relative) ?: base).build())
    }

    @Provides
    @Singleton
    fun provideRetrofit(coreDataStore: CoreDataStore): Retrofit = retrofit(coreDataStore.getServerEndpointBlocking())

    @Provides
    @Singleton
    fun provideCoreApi(retrofit: Retrofit): CoreApi = retrofit.create(CoreApi::class.java)
}
