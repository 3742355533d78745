package dk.tv2.android.core.push.domain.data.network.api

import dk.tv2.android.core.push.domain.entity.PushTag
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The core backend's push topics, as JSON read with Gson: `GET pushtags/{appId}` answers a list of
 * topics (`[{"tag": "...", "title": "..."}]`).
 */
interface PushTagApi {

    @GET("pushtags/{appId}")
    suspend fun getPushTags(@Path("appId") appId: String): List<PushTag>
}
