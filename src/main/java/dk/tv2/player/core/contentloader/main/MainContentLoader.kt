/*
 * Forwards each load call to the first loader in the list whose canHandle accepts the request.
 * When no loader matches, the returned Observable fails with NoLoaderException instead of
 * throwing, so callers see it through the error channel. canHandle reports whether any loader
 * would match.
 */
package dk.tv2.player.core.contentloader.main

import dk.tv2.player.core.Request
import dk.tv2.player.core.contentloader.ContentLoader
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.plugin.PluginComponents
import dk.tv2.player.core.stream.Stream
import io.reactivex.Observable

class MainContentLoader
@JvmOverloads
constructor(private val loaders: List<ContentLoader> = PluginComponents.getLoaders()): ContentLoader {

    override fun loadInfo(request: Request): Observable<out Meta> {
        return verify(request) { getLoader(request)?.loadInfo(request) }
    }

    override fun loadVideo(request: Request): Observable<out Stream> {
        return verify(request) { getLoader(request)?.loadVideo(request) }
    }

    override fun loadAd(request: Request): Observable<out Stream> {
        return verify(request) { getLoader(request)?.loadAd(request) }
    }

    override fun canHandle(request: Request): Boolean {
        return loaders.any { loader -> loader.canHandle(request) }
    }

    // The first match wins, so list order decides between loaders that accept the same request.
    private fun getLoader(request: Request): ContentLoader? {
        return loaders.find { loader -> loader.canHandle(request) }
    }

    private fun <T> verify(request: Request, source: (Request) -> Observable<out T>?): Observable<out T> {
        return source(request) ?: Observable.error(NoLoaderException(request))
    }

}
