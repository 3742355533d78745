/*
 * Looks up related videos by passing the guids straight to the service call, leaving request and
 * result unchanged.
 */
package dk.tv2.android.core.domain.network.mpx

import dk.tv2.android.core.domain.network.mpx.response.VideoResponse
import io.reactivex.Single

class RelatedMpxVideoProvider(private val apiService: MpxApiService) {
    fun getMpxRelated(guIds: List<String>): Single<List<VideoResponse>> = apiService.getVideoFromReferenceId(guIds)
}
