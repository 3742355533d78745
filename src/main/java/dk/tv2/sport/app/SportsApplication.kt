/*
 * Bootstraps the sports app process and supplies WorkManager's configuration. In onCreate it
 * registers a process lifecycle observer, starts crash reporting, initialises the shared core
 * domain with feature-flag, push-tag and consent callbacks, and hooks analytics into login and
 * logout. It then launches coroutines that fetch subjects, the ad definition and app
 * configuration, and finally sets up push messaging. Hilt fills the injected fields during
 * super.onCreate(), so every later step depends on coming after that call. The worker factory
 * calls back into this class to refresh all sport teaser home-screen widgets.
 */
package dk.tv2.sport.app

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.bugsnag.android.Bugsnag
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import dagger.hilt.android.HiltAndroidApp
import dk.tv2.android.core.ad.domain.repository.AdRepository
import dk.tv2.android.core.ad.domain.util.initPrebidSdk
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.AnalyticsUtil
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.common.application.CoreApplicationLifecycleListener
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.designsystem.custom.resources.uimode.UiMode
import dk.tv2.android.core.domain.repository.configuration.ConfigurationRepository
import dk.tv2.android.core.domain.repository.featureflag.FeatureFlagRepository
import dk.tv2.android.core.domain.repository.serverendpoint.ServerEndpointRepository
import dk.tv2.android.core.editorial.domain.repository.subject.SubjectRepository
import dk.tv2.android.core.editorial.ui.widget.teaser.work.CoreWidgetWorkerFactory
import dk.tv2.android.core.login.domain.data.datastore.UiModeDataStore
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import dk.tv2.android.core.push.domain.usecase.PushTagRepository
import dk.tv2.sport.R
import dk.tv2.sport.model.controller.CustomDefaultNotificationProvider
import dk.tv2.sport.model.controller.UrbanAirshipController
import dk.tv2.sport.widget.getTeaserHomeScreenWidget
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltAndroidApp
class SportsApplication : Hilt_SportsApplication(), Configuration.Provider {

    @Inject lateinit var uiModeDataStore: UiModeDataStore
    @Inject lateinit var analyticsUtil: AnalyticsUtil
    @Inject lateinit var subjectRepository: SubjectRepository
    @Inject lateinit var loginUseCase: LoginUseCase
    @Inject lateinit var serverEndpointRepository: ServerEndpointRepository
    @Inject lateinit var featureFlagRepository: FeatureFlagRepository
    @Inject lateinit var pushTagRepository: PushTagRepository
    @Inject lateinit var appConfigurationRepository: ConfigurationRepository
    @Inject lateinit var adRepository: AdRepository
    @Inject override lateinit var urbanAirship: UrbanAirshipController

    private val lifecycleListener = CoreApplicationLifecycleListener()

    /**
     * Builds a new consent SDK instance on every call and reports acceptance only when the status
     * for this group equals 1; any other value counts as not accepted.
     */
    private val isCmpAccepted = {
        OTPublishersHeadlessSDK(this).getConsentStatusForGroupId("IAB2V2_1") == 1
    }

    /**
     * Passed to the core as isSubscribed, so tag checks there go through isTagEnabled.
     */
    private val subscribed: (String) -> Boolean = { tag -> isTagEnabled(tag) }

    override fun onCreate() {
        super.onCreate()
        // One listener instance, held in a field, observes the whole process lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
        Bugsnag.start(this)
        initCore()
        initAnalytics()
        initLoginLibrary()
        fetchSubjects()
        // Prebid is initialised with the definition's context, or with null when no definition
        // comes back.
        MainScope().launch {
            val adAppDefinition = adRepository.getAdAppDefinition()
            initPrebidSdk(this@SportsApplication, adAppDefinition?.context)
        }
        fetchAppConfiguration()

        // Push setup runs last, after the core and analytics are initialised.
        initAirship()
    }

    private fun initAnalytics() {
        Analytics.init(this, PREFERENCE_FILE_KEY, isDebug = false)
    }

    private fun initAirship() {
        // The callback configures the push manager once the shared Airship instance is available.
        UAirship.shared { airship ->
            airship.pushManager.notificationProvider = CustomDefaultNotificationProvider()
            airship.pushManager.isUserNotificationsEnabled = true
        }

        // Takes off Airship automatically for this application.
        Autopilot.automaticTakeOff(this)
    }

    private fun initLoginLibrary() {
        loginUseCase.setLoginListener(
            loginSuccess = { traceId ->
                Analytics.shared?.onLogin(traceId)
            },
            logoutSuccess = {
                Analytics.shared?.onLogout()
                MainScope().launch {
                    // Logout resets the endpoint to Production and then the UI mode to light, in
                    // that order within one coroutine.
                    serverEndpointRepository.updateServerEndpoint(ServerEndpoint.Production)
                    uiModeDataStore.setUiMode(UiMode.LIGHT)
                }
            }
        )
    }

    private fun initCore() {
        CoreDomain.init(
            application = this,
            appIdentifier = AppIdentifier.SPORT,
            resId = R.raw.app_url_preprod_config,
            pushTagFetcher = pushTagRepository::fetchPushTagsInCore,
            featureSwitchFetcher = { appId -> runBlocking { featureFlagRepository.fetchFeatureFlags(appId) } },
            isSubscribed = subscribed,
            isTablet = resources.getBoolean(R.bool.is_tablet),
            isProduction = true,
            isCmpAccepted = isCmpAccepted,
        )
    }

    private fun fetchSubjects() {
        MainScope().launch {
            // A failed subject fetch is only printed, so startup carries on without subjects.
            @Suppress("TooGenericExceptionCaught")
            try {
                subjectRepository.getSubjects()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun fetchAppConfiguration() {
        MainScope().launch {
            appConfigurationRepository.fetchConfigurations(AppIdentifier.SPORT.id)
        }
    }

    /**
     * Invoked by the worker factory below; each call launches its own coroutine to refresh every
     * sport teaser widget.
     */
    internal fun onRefreshAllSportTeaserHomeScreenWidgets() {
        MainScope().launch {
            getTeaserHomeScreenWidget().refreshAll(applicationContext)
        }
    }

    /**
     * WorkManager reads this configuration: it logs at INFO and above, and its worker factory is
     * given a callback that triggers the widget refresh.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .setWorkerFactory(
                CoreWidgetWorkerFactory {
                    onRefreshAllSportTeaserHomeScreenWidgets()
                }
            ).build()

    companion object {
        // Used as the preferences name passed to Analytics.init.
        const val PREFERENCE_FILE_KEY = "dk.tv2.sport.PREFERENCE_FILE_KEY"
    }
}
