package dk.tv2.android.core.ad.domain.repository

import android.util.Log
import dk.tv2.android.core.ad.domain.data.network.api.AdApi
import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.AdAppDefinition
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's ad set-up from the core backend, fetched once and kept, and the developer setting
 * that shows debug native ads.
 */
@Singleton
class AdRepository @Inject constructor(
    private val adApi: AdApi,
    private val appEnvironment: AppEnvironment,
    private val coreDataStore: CoreDataStore,
) {
    private var adAppDefinition: AdAppDefinition? = null

    /** The set-up, or null when it could not be fetched. */
    suspend fun getAdAppDefinition(): AdAppDefinition? {
        adAppDefinition?.let { return it }
        return try {
            adApi.getAdAppDefinition(appEnvironment.appIdentifier.id).also { adAppDefinition = it }
        } catch (e: Exception) {
            Log.w("AdRepository", "Ad definition not fetched", e)
            null
        }
    }

    suspend fun getIsDebugNativeAd(): Boolean = coreDataStore.getIsDebugNativeAd()

    suspend fun setIsDebugNativeAd(isDebugNativeAd: Boolean) = coreDataStore.setIsDebugNativeAd(isDebugNativeAd)
}
