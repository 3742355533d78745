/*
 * Serves DAI requests. Each load method passes through verify, which runs the given builder only
 * for a DaiRequest and otherwise returns an error Observable carrying WrongLoaderException.
 */
package dk.tv2.player.core.contentloader.dai

import dk.tv2.player.core.Request
import dk.tv2.player.core.contentloader.ContentLoader
import dk.tv2.player.core.contentloader.main.WrongLoaderException
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.stream.ad.Ad
import dk.tv2.player.core.stream.ad.Vendor
import dk.tv2.player.core.stream.video.VideoStream
import io.reactivex.Observable

internal class DaiContentLoader(private val parser: DaiUrlParser = DaiUrlParser) : ContentLoader {

    override fun loadInfo(request: Request): Observable<Meta> {
        return verify(request) {
            // Metadata is an empty Meta with only the request id filled in.
            Observable.just(Meta.empty().copy(id = request.id))
        }
    }

    override fun loadVideo(request: Request): Observable<VideoStream> {
        return verify(request) {
            Observable.fromCallable {
                VideoStream(request.id)
            }
        }
    }

    override fun loadAd(request: Request): Observable<Ad> {
        // The ad's asset id and key are parsed from the request id, read as a URL, while drmUrl
        // and drmToken become playerId and sessionToken.
        return verify(request) { dai -> Observable.fromCallable {
            Ad(
                id = parser.parseAssetId(dai.id),
                vendor = Vendor.Dai,
                key = parser.parseApiKey(dai.id),
                playerId = dai.drmUrl,
                sessionToken = dai.drmToken
            )
        } }
    }

    override fun canHandle(request: Request): Boolean {
        return request is DaiRequest
    }

    /**
     * Generic over the emitted type so that all three load methods share one type check; a
     * mismatch is emitted as an error rather than thrown.
     */
    private fun <T> verify(request: Request, content: (dai: DaiRequest) -> Observable<T>): Observable<T> {
        if (request is DaiRequest) {
            return content.invoke(request)
        } else {
            return Observable.error(WrongLoaderException(this, request))
        }
    }
}
