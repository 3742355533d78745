/*
 * Loads the info, the video stream and the preroll ad for an MpxRequest by handing it to the
 * metadata, SMIL and stream use cases. Any other Request type gets an error Observable instead.
 */
package dk.tv2.player.mpx

import dk.tv2.player.core.Request
import dk.tv2.player.core.contentloader.ContentLoader
import dk.tv2.player.core.contentloader.main.WrongLoaderException
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.stream.ad.Ad
import dk.tv2.player.core.stream.video.VideoStream
import io.reactivex.Observable

class MpxContentLoader(
        private val metaDataUseCase: MetaDataUseCase,
        private val smilUseCase: SmilUseCase,
        private val streamUseCase: StreamUseCase
) : ContentLoader {

    override fun loadInfo(request: Request): Observable<Meta> = request verifyWith {
        metaDataUseCase.getMetaData(it.id).map { data -> data.toContentInfo(it) }
    }

    override fun loadVideo(request: Request): Observable<VideoStream> = request verifyWith {
        streamUseCase.getStream(it)
    }

    override fun loadAd(request: Request): Observable<Ad> = request verifyWith {
        // An error from the SMIL fetch or from the mapping becomes Ad.empty(), so a missing
        // preroll is not reported as an error.
        smilUseCase.getSmil(it.id)
                .map { smil -> Ad(smil.body.sequence.prerol.src) }
                .onErrorReturn { Ad.empty() }
    }

    override fun canHandle(request: Request): Boolean = request is MpxRequest

    /**
     * Runs call only when the receiver is an MpxRequest. Otherwise it never invokes call and
     * returns a WrongLoaderException naming this loader and the request.
     */
    private infix fun <T> Request.verifyWith(call: (request: MpxRequest) -> Observable<T>): Observable<T> =
            when (this) {
                is MpxRequest -> call(this)
                else -> Observable.error(WrongLoaderException(this@MpxContentLoader, this))
            }
}
