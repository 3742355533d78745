/*
 * Loads metadata, the video stream and the ad for OVP requests. Each load goes through verify,
 * which runs the given stream builder only for an OvpRequest whose id is not a series id. Any
 * other request gets a WrongLoaderException, and canHandle applies the same test.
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
import dk.tv2.player.ovp.video.VideoUseCase

import io.reactivex.Observable

class OvpVideoContentLoader(
    private val deviceUseCase: ActivateDeviceUseCase,
    private val contentInfoUseCase: ContentInfoUseCase,
    private val videoUseCase: VideoUseCase,
    private val adUseCase: AdUseCase,
    private val identifier: SeriesIdentifier = SeriesIdentifier
) : ContentLoader {

    override fun loadInfo(request: Request): Observable<Meta> {
        // Content info is requested only after device activation completes, and an activation
        // error ends the stream without any info request.
        return verify(request) { ovpVideo ->
            deviceUseCase.activateDevice()
                .andThen(contentInfoUseCase.getContentInfo(ovpVideo))
        }
    }

    override fun loadVideo(request: Request): Observable<VideoStream> {
        return verify(request) { ovpVideo ->
            videoUseCase.getVideo(ovpVideo)
        }
    }

    override fun loadAd(request: Request): Observable<Ad> {
        // Any ad error becomes an empty ad, so a failed ad never fails the load. The
        // WrongLoaderException from verify is not caught here.
        return verify(request) { ovpVideo ->
            adUseCase.getAd(ovpVideo)
                .onErrorReturn { Ad.empty() }
        }
    }

    override fun canHandle(request: Request): Boolean = (request is OvpRequest && isGuidValid(request))

    /**
     * The content builder is only invoked after the type check, so it always receives an
     * OvpRequest with a non-series id.
     */
    private fun <T> verify(request: Request, content: (OvpRequest) -> Observable<T>): Observable<T> {
        return if (request is OvpRequest && isGuidValid(request)) {
            content(request)
        } else {
            // The mismatch is emitted as an Observable error rather than thrown, so callers see it
            // when they subscribe.
            Observable.error(WrongLoaderException(this, request))
        }
    }

    // Series ids are not playable videos and are left to other loaders.
    private fun isGuidValid(request: OvpRequest) = !identifier.isSeries(request)
}
