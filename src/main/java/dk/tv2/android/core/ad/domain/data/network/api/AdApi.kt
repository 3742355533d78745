package dk.tv2.android.core.ad.domain.data.network.api

import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.AdAppDefinition
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The core backend's ad set-up, as JSON read with Gson: `GET ads/{appId}` answers an
 * [AdAppDefinition] (`{"context": "...", "ads": [{"page", "target", "adUnitId", "bannerContext": {"width", "height"}}]}`).
 */
interface AdApi {

    @GET("ads/{appId}")
    suspend fun getAdAppDefinition(@Path("appId") appId: String): AdAppDefinition
}
