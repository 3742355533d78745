/*
 * Retrofit interface that fetches related videos for an article identifier from a host chosen per
 * call.
 */
package dk.tv2.player.mpx.network.relatedvideos

import dk.tv2.player.core.utils.network.NetworkComponents
import dk.tv2.player.mpx.network.relatedvideos.response.RelatedArticleVideoResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RelatedArticleVideosApi {
    /**
     * A protocol-relative path with a host placeholder overrides the shared Retrofit's base URL
     * host on each call.
     */
    @GET("//{host}/video/related/v2/")
    fun getRelatedArticleVideos(
            @Path("host") host: String,
            @Query("article_identifier") articleId: String
    ) : Single<List<RelatedArticleVideoResponse>>

    companion object {
        fun get(): RelatedArticleVideosApi {
            return NetworkComponents.retrofit.create(RelatedArticleVideosApi::class.java)
        }
    }
}
