package dk.tv2.android.core.sharedsport.domain.network.sse

import dk.tv2.android.core.common.network.LocalBackend
import dagger.Module
import dagger.Provides
import dk.tv2.android.core.sharedsport.domain.di.SharedSportServiceModule
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The live-update stream of the sport data service. The HTTP client is built here, once; every
 * SSEClient is new, so each view model holds its own connection.
 */
@Module
object SSEModule {

    @Provides
    @Singleton
    @Named("sseOkHttpClient")
    fun provideSseOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .addInterceptor(LocalBackend)
            .build()

    @Provides
    fun provideSSEClient(@Named("sseOkHttpClient") client: OkHttpClient): SSEClient =
        SSEClient(SharedSportServiceModule.ULLR_SERVICE_BASE_URL, client)
}
