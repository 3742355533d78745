/*
 * Supplies recommendations for series requests by loading the episodes for the request id and
 * mapping each one to a Video. canHandle and verify apply the same series test. So
 * getRecommendations gives a WrongProviderException error for any request that canHandle would
 * refuse.
 */
package dk.tv2.player.ovp.recommendation

import dk.tv2.player.core.Request
import dk.tv2.player.core.Video
import dk.tv2.player.core.recommendation.RecommendationsProvider
import dk.tv2.player.core.recommendation.WrongProviderException
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.player.ovp.SeriesIdentifier
import dk.tv2.player.ovp.episodes.EpisodesUseCase
import io.reactivex.Single

class OvpSeriesRecommendationsProvider(
    private val episodeUseCase: EpisodesUseCase,
    private val identifier: SeriesIdentifier = SeriesIdentifier
) : RecommendationsProvider {
    override fun getRecommendations(request: Request): Single<List<Video>> =
        verify(request) { ovpRequest ->
            episodeUseCase.getSeriesEpisodes(ovpRequest.id)
                .map { it.map { it.toVideo(ovpRequest) } }
                .firstOrError()
        }

    override fun canHandle(request: Request) = request is OvpRequest && identifier.isSeries(request)

    /**
     * Both the cast and the series check happen here, so action always receives a series
     * OvpRequest.
     */
    private fun verify(
        request: Any,
        action: (request: OvpRequest) -> Single<List<Video>>
    ): Single<List<Video>> =
        when {
            request is OvpRequest && identifier.isSeries(request) -> action(request)
            else -> Single.error(WrongProviderException(this, request))
        }
}
