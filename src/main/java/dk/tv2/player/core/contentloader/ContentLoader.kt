/*
 * Contract for loaders that turn a Request into metadata, a video stream or an ad stream, each
 * delivered as an Observable.
 */
package dk.tv2.player.core.contentloader

import dk.tv2.player.core.Request
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.stream.Stream
import io.reactivex.Observable

interface ContentLoader {
    fun loadInfo(request: Request): Observable<out Meta>
    fun loadVideo(request: Request): Observable<out Stream>
    fun loadAd(request: Request): Observable<out Stream>
    fun canHandle(request: Request): Boolean
}
