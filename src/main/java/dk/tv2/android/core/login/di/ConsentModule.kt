package dk.tv2.android.core.login.di

import android.content.Context
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/** The consent management SDK that keeps the user's privacy choices. */
@Module
object ConsentModule {

    @Provides
    @Singleton
    fun provideConsentSdk(@ApplicationContext context: Context): OTPublishersHeadlessSDK = OTPublishersHeadlessSDK(context)
}
