/*
 * Builds recommendations for non-series OVP requests from related videos, with the next episode
 * placed first when it can be found. Related videos load first, then the next episode is looked up
 * for the same id. canHandle and verify share the non-series test, so mismatched requests get a
 * WrongProviderException error instead of a lookup.
 */
package dk.tv2.player.ovp.recommendation

import dk.tv2.ovp.core.model.graphql.entity.Entity
import dk.tv2.player.core.Request
import dk.tv2.player.core.Video
import dk.tv2.player.core.recommendation.RecommendationsProvider
import dk.tv2.player.core.recommendation.WrongProviderException
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.player.ovp.SeriesIdentifier
import io.reactivex.Single

class OvpVideoRecommendationsProvider(
    internal val relatedVideosUseCase: RelatedVideosUseCase,
    internal val nextEpisodeUseCase: NextEpisodeUseCase,
    private val seriesIdentifier: SeriesIdentifier = SeriesIdentifier
) : RecommendationsProvider {

    override fun getRecommendations(request: Request): Single<List<Video>> =
        verify(request) { ovpRequest ->
            relatedVideosUseCase.getRelatedVideos(ovpRequest.id)
                .flatMap { relatedVideos ->
                    // Next episode goes first; without it only the related videos are returned
                    nextEpisodeUseCase.getNextEpisode(ovpRequest.id)
                        .firstOrError()
                        .map {
                            mutableListOf<Entity>().apply {
                                addAll(relatedVideos)
                                // Inserting at index 0 after addAll puts the next episode ahead of
                                // the related ones, for example related [r1, r2] and next n become
                                // [n, r1, r2].
                                add(0, it)
                            }
                        }
                        .map { it.map { it.toVideo(ovpRequest) } }
                        .map { it.toSet().toList() }
                        .onErrorReturn { relatedVideos.map { it.toVideo(ovpRequest) } }
                }
        }

    override fun canHandle(request: Request) =
        request is OvpRequest && !seriesIdentifier.isSeries(request)

    private fun verify(
        request: Any,
        action: (request: OvpRequest) -> Single<List<Video>>
    ): Single<List<Video>> =
        when {
            request is OvpRequest && !seriesIdentifier.isSeries(request) -> action(request)
            else -> Single.error(WrongProviderException(this, request))
        }
}
