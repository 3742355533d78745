/*
 * Resolves a thumbnail URL for OVP requests by looking up their content info and taking its image
 * URL. Any other request type fails as a WrongImageLoaderException, matching what canHandle
 * reports.
 */
package dk.tv2.player.ovp.image

import dk.tv2.player.core.Request
import dk.tv2.player.core.thumbnail.ImageUrlProvider
import dk.tv2.player.core.thumbnail.WrongImageLoaderException
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.player.ovp.contentinfo.ContentInfoUseCase
import io.reactivex.Single

class OvpImageUrlProvider(private val contentInfoUseCase: ContentInfoUseCase) : ImageUrlProvider {
    override fun getImageUrl(request: Request): Single<String> {
        return request.verify {
            // Only the first content info emitted is used; if the stream completes empty,
            // firstOrError fails the Single with NoSuchElementException.
            contentInfoUseCase.getContentInfo(it)
                .map { it.imageUrl }
                .firstOrError()
        }
    }

    override fun canHandle(request: Request): Boolean {
        return request is OvpRequest
    }

    private fun Request.verify(content: (OvpRequest) -> Single<String>): Single<String> {
        return if (this is OvpRequest) {
            content(this)
        } else {
            Single.error(WrongImageLoaderException(this@OvpImageUrlProvider, this))
        }
    }
}
