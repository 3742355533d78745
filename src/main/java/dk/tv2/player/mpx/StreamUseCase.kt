/*
 * Turns an MpxRequest into a VideoStream. The metadata decides the path: live items use their
 * first video source as HLS, and all others take their URL from the SMIL sequence.
 */
package dk.tv2.player.mpx

import dk.tv2.player.core.stream.StreamType
import dk.tv2.player.core.stream.video.VideoStream
import dk.tv2.player.mpx.network.video.response.VideoMetaData
import io.reactivex.Observable

class StreamUseCase(
        private val smilUseCase: SmilUseCase,
        private val metaDataUseCase: MetaDataUseCase
) {

    fun getStream(request: MpxRequest): Observable<VideoStream> {
        return metaDataUseCase
                .getMetaData(request.id)
                .flatMap { resolveStream(it, request) }
    }

    private fun resolveStream(metaData: VideoMetaData, request: MpxRequest): Observable<VideoStream> {
        return if (metaData.mediaType.contains(LIVE)) {
            // Live items never fetch SMIL. If there are no videoTypes, the stream URL becomes an
            // empty string.
            metaData.videoTypes.firstOrNull()?.src.orEmpty()
                    .let { Observable.just(VideoStream(it, type = StreamType.HLS)) }
        } else {
            smilUseCase
                    .getSmil(request.id)
                    .map { smil ->
                        val url = smil.body.sequence.videos.firstOrNull()?.src ?: smil.body.sequence.video.src
                        VideoStream(url.orEmpty(), positionMs = request.startPosition)
                    }
        }
    }

    companion object {
        private const val LIVE = "live"
    }
}
