package dk.tv2.sport

import android.app.Application
import android.os.Handler
import android.os.Looper
import dk.tv2.Statistics
import dk.tv2.android.core.domain.network.RetrofitFactory
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.api.ApiService
import dk.tv2.newslibrary.controller.ContentController
import dk.tv2.player.adobe.heartbeat.HeartbeatsPlugin
import dk.tv2.player.core.Platform
import dk.tv2.player.core.Tv2Player
import dk.tv2.player.mpx.MpxPlugin
import dk.tv2.player.ovp.OvpPlugin
import dk.tv2.sport.app.appModule
import dk.tv2.sport.data.DataSyncHelper
import dk.tv2.sport.flow.flowModule
import dk.tv2.sport.live.SportsTokenService
import dk.tv2.sport.model.SportContentConfig
import dk.tv2.sport.model.api.AppApiService
import dk.tv2.sport.model.api.SportApiAuthServiceBuilder
import dk.tv2.sport.model.api.SportApiService
import dk.tv2.sport.model.controller.UrbanAirshipController
import dk.tv2.sport.util.app.ApiVersionProvider
import dk.tv2.sport.view.sport.cycling.stageoverview.stageOverviewModule
import dk.tv2.sport.view.sport.cycling.tourpromo.tourPromoModule
import dk.tv2.statisticutil.Statistics.statisticscenter
import dk.tv2.tv2login.ILoginListener
import dk.tv2.tv2login.LoginLibrary
import dk.tv2.tv2login.Tv2Account
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.startKoin
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The older screens' view of the app's one Application (app.SportsApplication extends this through its Hilt base):
 * it starts the news library, the Koin modules, the statistics, the login library and the player, and holds the
 * old backend services.
 */
abstract class SportsApplication : Application() {

    /** The push controller the old screens get from NewsLibrary; the subclass has it injected. */
    abstract val urbanAirship: UrbanAirshipController

    lateinit var apiService: AppApiService
        private set
    lateinit var sportApiService: SportApiService
        private set
    lateinit var sportApiServiceNoCache: SportApiService
        private set

    val contentController: ContentController
        get() = NewsLibrary.getContentController()

    /** The loaded app config; until it has loaded, an empty one. */
    val appContentConfig: SportContentConfig
        get() = contentController.contentConfig as? SportContentConfig ?: SportContentConfig()

    override fun onCreate() {
        super.onCreate()
        instance = this

        val appBackend = RetrofitFactory.create(APP_BACKEND_URL, Schedulers.io())
        apiService = appBackend.create(AppApiService::class.java)
        sportApiService = SportApiAuthServiceBuilder.createRetrofit(APP_BACKEND_URL).create(SportApiService::class.java)
        sportApiServiceNoCache = Retrofit.Builder()
            .baseUrl(APP_BACKEND_URL)
            .client(SportApiAuthServiceBuilder.makeNoCacheClientBuilder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SportApiService::class.java)

        NewsLibrary.Builder(this)
            .setConfigClass(SportContentConfig::class.java)
            .setPreferenceFileKey(PREFERENCE_FILE_KEY)
            .setPreferenceSelectedSectionsVersion(ApiVersionProvider.PREFERENCE_SELECTED_SECTIONS_VERSION)
            .setApiAppId(ApiVersionProvider.API_APP_ID)
            .setApiSectionsVersion(ApiVersionProvider.API_SECTIONS_VERSION)
            .setApiService(appBackend.create(ApiService::class.java))
            .setPushController(urbanAirship)
            .setSectionsChangedListener(DataSyncHelper)
            .build()

        startKoin(this, listOf(appModule, flowModule, tourPromoModule, stageOverviewModule))

        val statisticsHelper = Statistics.init(this, PREFERENCE_FILE_KEY)
        statisticsHelper.trackGallupLifeCycle(this, Handler(Looper.getMainLooper()))

        LoginLibrary.init(this, "sport", PREFERENCE_FILE_KEY, object : ILoginListener {
            override fun onLogin(account: Tv2Account) {
                statisticsHelper.track(statisticscenter.LOGINEVENT)
            }

            override fun onLogout(account: Tv2Account?) {
                DataSyncHelper.synchronize(null)
            }
        }, null)

        Tv2Player.platform = Platform.Sport
        Tv2Player.register(OvpPlugin())
        Tv2Player.register(MpxPlugin())
        Tv2Player.register(HeartbeatsPlugin())
        Tv2Player.register(SportsTokenService(this))
        // The code names no player licence key, so the player SDK is started without one.
        Tv2Player.init(this, "")
    }

    companion object {
        private const val PREFERENCE_FILE_KEY = "dk.tv2.sport.PREFERENCE_FILE_KEY"

        /** The old app backend, as the app module names it for the teasers. */
        private const val APP_BACKEND_URL = "https://appbackend.api.sportsnews.example/"

        @JvmStatic
        lateinit var instance: SportsApplication
            internal set
    }
}
