/*
 * Registers the app's shared objects as Koin singletons: an IO scheduler and a main-thread
 * scheduler, two Retrofit clients each turned into an API service, plus providers, news library
 * services, ad and statistics objects. Entries look up their dependencies with get(), by qualifier
 * where one type is registered more than once.
 */
package dk.tv2.sport.app

import dk.tv2.Statistics
import dk.tv2.android.core.domain.network.RetrofitFactory
import dk.tv2.android.core.domain.network.api.TeasersApi
import dk.tv2.android.core.domain.network.mpx.MpxApiService
import dk.tv2.android.core.domain.network.mpx.MpxRetrofitFactory
import dk.tv2.android.core.domain.utils.AdsConfig
import dk.tv2.android.core.domain.utils.ad.AdLoaderFactory
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.sport.util.ad.SportAdsConfig
import dk.tv2.sport.util.app.ApiVersionProvider
import dk.tv2.sport.util.app.SharedPreferenceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.dsl.module.module
import retrofit2.Retrofit

/**
 * These qualifiers tell apart singletons of the same type, such as the two schedulers and the two
 * Retrofit clients; lookups must use the same constant.
 */
const val IO = "io"
const val MPX_APISERVICE = "mpxApiService"
const val MPX_RETROFIT = "mpxretrofit"
const val TEASER_APISERVICE = "teasersApiService"
const val TEASER_RETROFIT = "teasersRetrofit"
const val UI = "ui"

@JvmField
val appModule = module {
    single(IO) { Schedulers.io() }
    single(UI) { AndroidSchedulers.mainThread() }

    single(TEASER_RETROFIT) {
        RetrofitFactory.create("https://appbackend.api.sportsnews.example/", get(IO))
    }
    // The cast tells get() which type to resolve under this qualifier before the API interface is
    // created.
    single(TEASER_APISERVICE) { (get(TEASER_RETROFIT) as Retrofit).create(TeasersApi::class.java) }

    single(MPX_RETROFIT) { MpxRetrofitFactory.create(get(IO)) }
    single(MPX_APISERVICE) { (get(MPX_RETROFIT) as Retrofit).create(MpxApiService::class.java) }

    single("") { SharedPreferenceProvider() }
    single("") { ApiVersionProvider() }

    single("") { NewsLibrary.getApiService() }
    single("") { NewsLibrary.getSectionsController() }

    // An unqualified get() resolves its argument by type alone.
    single("") { AdLoaderFactory(get()) }
    single("") { Statistics.init(
            get(),
            "dk.tv2.sport.PREFERENCE_FILE_KEY"
    ) }
    // The explicit type argument makes requests for AdsConfig return this SportAdsConfig.
    single<AdsConfig>("") { SportAdsConfig() }
}
