/*
 * Creates one Retrofit per backend on first use, each with its own base URL and cache directory,
 * keeps it, and hands out API proxies built from it. The stored Retrofit is reused, but create()
 * runs on every get call, so each call returns a new proxy that shares the same client and cache.
 */
package dk.tv2.sport.live.network

import android.content.Context

import retrofit2.Retrofit

object SportsLiveServiceProvider {

    private lateinit var lvisRetrofit: Retrofit
    private lateinit var epgRetrofit: Retrofit

    private const val LVIS_BASE_URL = "https://lvis-cdn.example/"
    private const val LVIS_CACHE_DIR = "lvis_api_cache"
    private const val EPG_BASE_URL = "https://epg.example/api/tvtid/"
    private const val EPG_CACHE_DIR = "epg_api_cache"

    /**
     * The context matters only on the first call, when it locates the cache directory; later calls
     * reuse the stored Retrofit whatever context is passed.
     */
    fun getLvisApi(context: Context): LvisApi =
        (if (::lvisRetrofit.isInitialized) lvisRetrofit else createLvisRetrofit(context))
            .create(LvisApi::class.java)

    fun getEpgApi(context: Context): EpgApi =
        (if (::epgRetrofit.isInitialized) epgRetrofit else createEpgRetrofit(context))
            .create(EpgApi::class.java)

    private fun createLvisRetrofit(context: Context): Retrofit {
        lvisRetrofit = RetrofitFactory.create(context, LVIS_BASE_URL, LVIS_CACHE_DIR)
        return lvisRetrofit
    }

    private fun createEpgRetrofit(context: Context): Retrofit {
        epgRetrofit = RetrofitFactory.create(context, EPG_BASE_URL, EPG_CACHE_DIR)
        return epgRetrofit
    }

}
