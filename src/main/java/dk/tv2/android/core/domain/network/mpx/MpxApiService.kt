/*
 * Declares one Retrofit call that fetches video records for the given guids as one Rx Single.
 */
package dk.tv2.android.core.domain.network.mpx

import dk.tv2.android.core.domain.network.mpx.response.VideoResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface MpxApiService {
    @GET("/api/list")
    fun getVideoFromReferenceId(@Query("guid") guIds: List<String>): Single<List<VideoResponse>>
}
