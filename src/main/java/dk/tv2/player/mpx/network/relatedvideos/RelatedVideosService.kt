/*
 * Fetches videos related to the request's article from a fixed host. Each response item becomes a
 * Video that inherits settings from the request.
 */
package dk.tv2.player.mpx.network.relatedvideos

import dk.tv2.player.core.Video
import dk.tv2.player.mpx.MpxRequest
import io.reactivex.Single

class RelatedVideosService(private val api: RelatedArticleVideosApi = RelatedArticleVideosApi.get()) {

    fun getRelatedVideos(request: MpxRequest): Single<List<Video>> {
        // An empty response list maps to an empty Video list.
        return api.getRelatedArticleVideos(HOST, request.articleId).map {
            it.map { response ->
                response.toVideo(request)
            }
        }
    }

    companion object {
        private const val HOST = "appbackend.api.example"
    }
}
