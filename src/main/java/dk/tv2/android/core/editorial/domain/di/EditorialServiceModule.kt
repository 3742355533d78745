/*
 * Supplies the app-wide EditorialApi by having the injected Retrofit generate an implementation of
 * the interface.
 */
package dk.tv2.android.core.editorial.domain.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.tv2.android.core.editorial.domain.data.network.api.EditorialApi
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The editorial API is built from the core backend's Retrofit.
 */
@Module
@InstallIn(SingletonComponent::class)
object EditorialServiceModule {

    /**
     * Being a singleton, every editorial repository shares this one generated client and its base
     * URL.
     */
    @Provides
    @Singleton
    fun provideEditorialApi(retrofit: Retrofit): EditorialApi = retrofit.create(EditorialApi::class.java)
}
