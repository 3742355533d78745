package dk.tv2.android.core.domain.di

import dagger.Module
import dagger.Provides
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.data.network.ServerUrls
import dk.tv2.android.core.domain.data.network.api.CoreApi
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit clients for the backends, at the base URL of the server endpoint stored when the app
 * starts: the core backend (unqualified) and the sport data service ("ullrServiceRetrofit").
 */
@Module
object NetworkModule {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(coreDataStore: CoreDataStore): Retrofit =
        retrofit(ServerUrls.baseUrl(coreDataStore.getServerEndpointBlocking()))

    @Provides
    @Singleton
    @Named("ullrServiceRetrofit")
    fun provideUllrServiceRetrofit(coreDataStore: CoreDataStore): Retrofit =
        retrofit(ServerUrls.baseUrl(coreDataStore.getServerEndpointBlocking()))

    @Provides
    @Singleton
    fun provideCoreApi(retrofit: Retrofit): CoreApi = retrofit.create(CoreApi::class.java)
}
