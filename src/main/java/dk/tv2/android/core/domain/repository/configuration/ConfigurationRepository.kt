package dk.tv2.android.core.domain.repository.configuration

import android.util.Log
import dk.tv2.android.core.domain.data.network.api.CoreApi
import javax.inject.Inject
import javax.inject.Singleton

/** The app's configuration values from the core backend; the last fetched answer is kept. */
@Singleton
class ConfigurationRepository @Inject constructor(
    private val coreApi: CoreApi,
) {
    var configurations: Map<String, String> = emptyMap()
        private set

    /** Fetches the values; on a failure the previous ones stay. */
    suspend fun fetchConfigurations(appId: String): Map<String, String> {
        try {
            configurations = coreApi.getConfigurations(appId)
        } catch (e: Exception) {
            Log.w("ConfigurationRepository", "Configuration not fetched", e)
        }
        return configurations
    }
}
