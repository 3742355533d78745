/*
 * Sends each image URL request to the first plugin provider whose canHandle accepts it, so list
 * order decides when several match. canHandle and getImageUrl query the same list. A request that
 * no provider accepts fails as a NoImageLoaderException inside the returned Single, not as a
 * thrown exception.
 */
package dk.tv2.player.core.thumbnail

import dk.tv2.player.core.Request
import dk.tv2.player.core.plugin.PluginComponents
import io.reactivex.Single

class MainImageUrlProvider(
    private val providers: List<ImageUrlProvider> = PluginComponents.getImageUrlProviders()
) :
    ImageUrlProvider {

    override fun getImageUrl(request: Request): Single<String> {
        return verify(request) {
            getProvider(it)?.getImageUrl(it)
        }
    }

    override fun canHandle(request: Request): Boolean {
        return providers.any { it.canHandle(request) }
    }

    private fun verify(
        request: Request,
        source: (Request) -> Single<String>?
    ): Single<String> {
        // A null from source means no provider matched, and it becomes an error Single.
        return source(request)
            ?: Single.error(NoImageLoaderException(request))
    }

    private fun getProvider(request: Request): ImageUrlProvider? {
        return providers.firstOrNull() { it.canHandle(request) }
    }
}
