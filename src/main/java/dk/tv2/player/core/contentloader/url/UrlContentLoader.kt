/*
 * Handles requests whose id is an http or https URL without fetching anything. Metadata and ads
 * are empty placeholders, and the video stream is built from the request's id, DRM token and start
 * position. Each load first passes through verify, which repeats the canHandle test and emits
 * WrongLoaderException when it fails.
 */
package dk.tv2.player.core.contentloader.url

import dk.tv2.player.core.Request
import dk.tv2.player.core.contentloader.ContentLoader
import dk.tv2.player.core.contentloader.main.WrongLoaderException
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.stream.StreamTypeResolver
import dk.tv2.player.core.stream.ad.Ad
import dk.tv2.player.core.stream.video.VideoStream
import io.reactivex.Observable

class UrlContentLoader
@JvmOverloads
constructor(private val streamTypeResolver: StreamTypeResolver = StreamTypeResolver): ContentLoader {

    override fun loadInfo(request: Request): Observable<Meta> {
        return verify(request) { Observable.fromCallable { Meta.empty() } }
    }

    override fun loadVideo(request: Request): Observable<VideoStream> {
        return verify(request) { urlRequest ->
            Observable.fromCallable {
                // This runs only on subscription, so the resolver is consulted lazily.
                VideoStream(urlRequest.id, urlRequest.drmToken, positionMs = urlRequest.startPosition, type = streamTypeResolver.getStreamType(urlRequest))
            }
        }
    }

    override fun loadAd(request: Request): Observable<Ad> {
        return verify(request) { Observable.fromCallable { Ad.empty() } }
    }

    override fun canHandle(request: Request): Boolean {
        return request is UrlRequest && request.id.isUrl()
    }

    private fun <T> verify(request: Request, content: (UrlRequest) -> Observable<T>): Observable<T> {
        val response: Observable<T>
        // This repeats canHandle, so a direct call with another request type fails through the
        // Observable instead of throwing.
        if (request is UrlRequest && request.id.isUrl()) {
            response = content(request)
        } else {
            response = Observable.error(WrongLoaderException(this, request))
        }
        return response
    }

    private fun String.isUrl(): Boolean {
        return startsWith("http://") || startsWith("https://")
    }
}
