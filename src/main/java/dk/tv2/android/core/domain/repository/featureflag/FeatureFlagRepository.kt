package dk.tv2.android.core.domain.repository.featureflag

import android.util.Log
import dk.tv2.android.core.domain.data.network.api.CoreApi
import javax.inject.Inject
import javax.inject.Singleton

/** The app's feature switches from the core backend; the last fetched answer is kept. */
@Singleton
class FeatureFlagRepository @Inject constructor(
    private val coreApi: CoreApi,
) {
    var featureFlags: Map<String, Boolean> = emptyMap()
        private set

    /** Fetches the switches; on a failure the previous ones stay. */
    suspend fun fetchFeatureFlags(appId: String): Map<String, Boolean> {
        try {
            featureFlags = coreApi.getFeatureFlags(appId)
        } catch (e: Exception) {
            Log.w("FeatureFlagRepository", "Feature flags not fetched", e)
        }
        return featureFlags
    }
}
