/*
 * Resolves a thumbnail URL for MPX requests by fetching the metadata through the use case. Any
 * other request type produces an error Single.
 */
package dk.tv2.player.mpx.image

import dk.tv2.player.core.Request
import dk.tv2.player.core.thumbnail.ImageUrlProvider
import dk.tv2.player.core.thumbnail.WrongImageLoaderException
import dk.tv2.player.mpx.MetaDataUseCase
import dk.tv2.player.mpx.MpxRequest
import io.reactivex.Single

class MpxImageUrlProvider(private val useCase: MetaDataUseCase): ImageUrlProvider {

    override fun getImageUrl(request: Request): Single<String> {
        return verify(request) { mpxRequest ->
            return@verify useCase.getMetaData(mpxRequest.id).map {
                // firstOrError takes the thumbnail of the first emitted metadata and disposes the
                // rest; an empty stream becomes an error.
                it.thumbnail
            }.firstOrError()
        }
    }

    override fun canHandle(request: Request): Boolean {
        return request is MpxRequest
    }

    private fun <T> verify(request: Request, content: (MpxRequest) -> Single<T>): Single<T> {
        return if (request is MpxRequest) {
            content(request)
        } else {
            // The mismatch is delivered as a Single error, not thrown, so it reaches subscribers'
            // error handlers.
            Single.error(WrongImageLoaderException(this, request))
        }
    }
}
