/*
 * Supplies application-wide singletons to the Dagger graph: coroutine dispatchers, a preferences
 * store, Play review and update managers, analytics, the app environment and a view resolver
 * service. Some providers feed one another through the graph: the review manager built here goes
 * into the review helper, and the analytics instance goes into the review use case. The
 * environment provider blocks the calling thread while it reads or creates the stored user id, so
 * the first request for it does that work synchronously.
 */
package dk.tv2.sport.app

import android.app.Application
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.AnalyticsUtil
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.common.playstore.review.InAppReviewHelper
import dk.tv2.android.core.common.resolver.ViewResolverService
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.editorial.ui.resolver.EditorialViewResolver
import dk.tv2.android.core.sharedsport.domain.entity.resolver.SportViewResolver
import dk.tv2.sport.R
import dk.tv2.sport.model.PreferencesDataStore
import dk.tv2.sport.util.review.InAppReviewUseCase
import javax.inject.Named
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Module
object AppModule {

    /**
     * Injection points asking for a bare CoroutineDispatcher get Main, while the named providers
     * below select IO or Main explicitly.
     */
    @Provides
    @Singleton
    fun providesCoroutinesDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    @Singleton
    fun providePreferencesDataStore(
        @ApplicationContext context: Context
    ): PreferencesDataStore {
        return PreferencesDataStore(context)
    }

    @Provides
    @Named("coroutines_dispatcher_io")
    @Singleton
    fun provideIODispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Named("coroutines_dispatcher_main")
    @Singleton
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    @Singleton
    fun provideReviewManager(@ApplicationContext context: Context): ReviewManager {
        return ReviewManagerFactory.create(context)
    }

    @Provides
    @Singleton
    fun provideInAppReviewHelper(manager: ReviewManager): InAppReviewHelper {
        return InAppReviewHelper(manager)
    }

    @Provides
    @Singleton
    fun provideInAppReviewUseCase(analyticsUtil: AnalyticsUtil): InAppReviewUseCase {
        return InAppReviewUseCase(analyticsUtil)
    }

    @Provides
    @Singleton
    fun provideInAppUpdateManager(@ApplicationContext context: Context): AppUpdateManager {
        return AppUpdateManagerFactory.create(context)
    }

    @Provides
    @Singleton
    fun provideStatistics(application: Application): AnalyticsUtil {
        // Analytics is initialised once here with the preference file key and a false flag, and
        // being a singleton, every consumer shares that instance.
        return Analytics.init(application, "dk.tv2.sport.PREFERENCE_FILE_KEY", false)
    }

    @OptIn(ExperimentalUuidApi::class)
    @Provides
    @Singleton
    fun provideAppEnvironment(@ApplicationContext context: Context, dataStore: CoreDataStore): AppEnvironment {
        // The lambda reads consent on each call, building a new SDK handle every time, so the
        // environment sees current consent rather than a value captured at startup; only a status
        // of exactly 1 counts as consented.
        val consentStatusProvider: () -> Boolean =
            { OTPublishersHeadlessSDK(context).getConsentStatusForGroupId("IAB2V2_1") == 1 }

        // Reuse the stored user id, or create and persist a new one
        val userUuid =
            runBlocking {
                // runBlocking lets the provider wait on the suspend calls; when no id is stored, a
                // random UUID string is saved and, through also, returned as the same value, so
                // later launches read that id back.
                dataStore.getUserUuid() ?: Uuid.random().toString().also {
                    dataStore.setUserUuid(it)
                }
            }

        // Arguments are positional, so their order must match the AppEnvironment constructor; the
        // tablet flag is resolved from resources and so follows the device's resource qualifiers.
        return AppEnvironment(
            AppIdentifier.fromPackageName(context.packageName),
            9831,
            consentStatusProvider,
            context.resources.getBoolean(R.bool.is_tablet),
            dataStore.getServerEndpointBlocking(),
            userUuid,
        )
    }

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class IO

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class UI

    @Provides
    @Singleton
    fun providesViewResolverService(): ViewResolverService {
        // Because the service is a singleton, these three resolvers are registered once, in this
        // order, and shared by every consumer.
        return ViewResolverService().apply {
            registerResolver(SportViewResolver())
            registerResolver(SportAppViewResolver())
            registerResolver(EditorialViewResolver(false))
        }
    }
}
