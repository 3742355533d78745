/*
 * Holds the app-wide Retrofit instances, both created lazily from a RetrofitFactory with the fixed
 * base URL in EMPTY_URL. init must run first: it wires TokensManager, an ISO-8601 time provider, a
 * MAC-based device ID provider and the io scheduler into the factory.
 */
package dk.tv2.player.core.utils.network

import android.content.Context

import dk.tv2.player.core.token.TokensManager
import dk.tv2.player.core.utils.device.DeviceIdProvider
import dk.tv2.player.core.utils.device.MacDeviceIdentifier
import dk.tv2.player.core.utils.time.Iso8601TimeProvider
import dk.tv2.player.core.utils.time.TimeProvider

import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

object NetworkComponents {
    private const val EMPTY_URL = "https://broadcaster.example/"

    private lateinit var retrofitFactory: RetrofitFactory

    /**
     * Reading this before init throws, because retrofitFactory is lateinit. Once built, the
     * instance stays the same even if init runs again.
     */
    val authRetrofit: Retrofit by lazy {
        retrofitFactory.createAuth(EMPTY_URL)
    }

    val retrofit: Retrofit by lazy {
        retrofitFactory.create(EMPTY_URL)
    }

    fun init(context: Context, tokensManager: TokensManager) {
        val timeProvider = TimeProvider()
        val iso8601TimeProvider = Iso8601TimeProvider(timeProvider)
        val deviceIdProvider: DeviceIdProvider = MacDeviceIdentifier()
        val networkScheduler = Schedulers.io()
        retrofitFactory =
                RetrofitFactory(tokensManager, iso8601TimeProvider, deviceIdProvider, networkScheduler)
    }
}
