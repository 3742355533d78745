/*
 * Contract for turning a Request into an image URL; get() returns the dispatcher that chooses
 * among plugin providers.
 */
package dk.tv2.player.core.thumbnail

import dk.tv2.player.core.Request
import io.reactivex.Single

interface ImageUrlProvider {
    companion object {
        fun get(): ImageUrlProvider {
            return MainImageUrlProvider()
        }
    }

    fun canHandle(request: Request): Boolean
    fun getImageUrl(request: Request): Single<String>
}
