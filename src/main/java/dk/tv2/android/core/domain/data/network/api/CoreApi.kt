package dk.tv2.android.core.domain.data.network.api

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The core backend's app settings, as JSON read with Gson:
 * - `GET configurations/{appId}` answers the app's configuration values (`{"name": "value", ...}`);
 * - `GET featureflags/{appId}` answers the app's feature switches (`{"name": true, ...}`).
 */
interface CoreApi {

    @GET("configurations/{appId}")
    suspend fun getConfigurations(@Path("appId") appId: String): Map<String, String>

    @GET("featureflags/{appId}")
    suspend fun getFeatureFlags(@Path("appId") appId: String): Map<String, Boolean>
}
