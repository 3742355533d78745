/*
 * Serves recommendations only for MpxRequest by delegating to the related-videos service;
 * canHandle applies the same type check so callers can pick this provider.
 */
package dk.tv2.player.mpx.recommendations

import dk.tv2.player.core.Request
import dk.tv2.player.core.Video
import dk.tv2.player.core.recommendation.RecommendationsProvider
import dk.tv2.player.core.recommendation.WrongProviderException
import dk.tv2.player.mpx.MpxRequest
import dk.tv2.player.mpx.network.relatedvideos.RelatedVideosService

import io.reactivex.Single

class MpxRecommendations(
    private val service: RelatedVideosService = RelatedVideosService()
) : RecommendationsProvider {

    /**
     * Non-MPX requests fail through Single.error with WrongProviderException rather than throwing,
     * so the subscriber receives the error.
     */
    override fun getRecommendations(request: Request): Single<List<Video>> = when (request) {
        is MpxRequest -> service.getRelatedVideos(request)
        else -> Single.error(WrongProviderException(this, request))
    }

    override fun canHandle(request: Request) = request is MpxRequest
}
