package dk.tv2.android.core.sharedsport.domain.di

import dk.tv2.android.core.common.network.LocalBackend
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import dagger.Module
import dagger.Provides
import dk.tv2.android.core.sharedsport.domain.network.SportViewItemTypeAdapterFactory
import dk.tv2.android.core.sharedsport.domain.network.api.UllrSectionApi
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.datetime.LocalDate
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The sport data service ("ullr"): its Retrofit, bound as "ullrServiceRetrofit", is built here and
 * only here, with its HTTP client and the Gson that reads sport view items by their type. Every
 * sport API (SportServiceModule's and UllrSectionApi) is made from it.
 */
@Module
object SharedSportServiceModule {

    /** The host that serves the sport data (it also serves the participant images). */
    const val ULLR_SERVICE_BASE_URL = "https://sports-data.api.example/"

    @Provides
    @Singleton
    @Named("ullrServiceRetrofit")
    fun provideUllrServiceRetrofit(): Retrofit {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(SportViewItemTypeAdapterFactory())
            .registerTypeAdapter(
                LocalDate::class.java,
                JsonDeserializer { json, _, _ -> LocalDate.parse(json.asString) },
            )
            .create()
        return Retrofit.Builder()
            .baseUrl(ULLR_SERVICE_BASE_URL)
            .client(OkHttpClient.Builder().addInterceptor(LocalBackend).build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideUllrSectionApi(@Named("ullrServiceRetrofit") retrofit: Retrofit): UllrSectionApi =
        retrofit.create(UllrSectionApi::class.java)
}
