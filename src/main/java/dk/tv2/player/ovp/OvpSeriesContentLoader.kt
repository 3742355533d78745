/*
 * Loads info, video and ad for an OVP request that the series identifier accepts as a series.
 * Every load passes through verify, which either runs the load or yields a WrongLoaderException
 * error. Video and ad come from the series' first episode, fetched with a new OvpRequest built
 * from that episode's guid.
 */
package dk.tv2.player.ovp

import dk.tv2.player.core.Request
import dk.tv2.player.core.contentloader.ContentLoader
import dk.tv2.player.core.contentloader.main.WrongLoaderException
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.stream.ad.Ad
import dk.tv2.player.core.stream.video.VideoStream
import dk.tv2.player.ovp.ad.AdUseCase
import dk.tv2.player.ovp.contentinfo.ContentInfoUseCase
import dk.tv2.player.ovp.device.ActivateDeviceUseCase
import dk.tv2.player.ovp.episodes.EpisodesUseCase
import dk.tv2.player.ovp.video.VideoUseCase

import io.reactivex.Observable

class OvpSeriesContentLoader(
    private val contentInfoUseCase: ContentInfoUseCase,
    private val episodesUseCase: EpisodesUseCase,
    private val deviceUseCase: ActivateDeviceUseCase,
    private val videoUseCase: VideoUseCase,
    private val adUseCase: AdUseCase,
    private val identifier: SeriesIdentifier = SeriesIdentifier
) : ContentLoader {

    /**
     * The content info request starts only after device activation completes.
     */
    override fun loadInfo(request: Request): Observable<Meta> = verify(request) { ovp ->
        deviceUseCase.activateDevice().andThen(contentInfoUseCase.getContentInfo(ovp))
    }

    // Plays the first episode of the series
    override fun loadVideo(request: Request): Observable<VideoStream> = verify(request) { ovp ->
        episodesUseCase.getSeriesEpisodes(ovp.id).map { it.first() }
            .flatMap { episode ->
                videoUseCase.getVideo(OvpRequest(episode.guid))
            }
    }

    /**
     * The ad request, like the video request, uses the default start position and skipAds false;
     * an empty episode list makes first() throw inside map, which the Observable delivers as an
     * error.
     */
    override fun loadAd(request: Request): Observable<Ad> = verify(request) { ovp ->
        episodesUseCase.getSeriesEpisodes(ovp.id).map { it.first() }
            .flatMap { episode ->
                adUseCase.getAd(OvpRequest(episode.guid))
            }
    }

    override fun canHandle(request: Request) = request is OvpRequest && isGuidValid(request)

    /**
     * Repeats the canHandle check so a wrong request passed directly fails through the stream
     * instead of running the content lambda.
     */
    private fun <T> verify(request: Request, content: (ovp: OvpRequest) -> Observable<T>): Observable<T> = when {
        request is OvpRequest && isGuidValid(request) ->
            content(request)

        else -> Observable.error(WrongLoaderException(this, request))
    }

    private fun isGuidValid(request: OvpRequest) = identifier.isSeries(request)
}
