package dk.tv2.android.core.ad.domain.di

import dagger.Module
import dagger.Provides
import dk.tv2.android.core.ad.domain.data.network.api.AdApi
import javax.inject.Singleton
import retrofit2.Retrofit

/** The ad API of the core backend. */
@Module
object AdModule {

    @Provides
    @Singleton
    fun provideAdApi(retrofit: Retrofit): AdApi = retrofit.create(AdApi::class.java)
}
