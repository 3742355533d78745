/*
 * Returns the SMIL document for a guid. It looks up the video's smilUrl through the metadata and
 * caches the result for each guid.
 */
package dk.tv2.player.mpx

import dk.tv2.player.mpx.network.smil.SmilService
import dk.tv2.player.mpx.network.smil.response.Smil
import io.reactivex.Observable

class SmilUseCase(
        private val smilService: SmilService,
        private val metaDataUseCase: MetaDataUseCase
) {

    private val cache = mutableMapOf<String, Smil>()

    fun getSmil(guid: String): Observable<Smil> {
        // A cache hit skips both the metadata lookup and the SMIL request.
        return cache[guid]?.let { Observable.just(it) } ?: metaDataUseCase.getMetaData(guid)
                .flatMap { smilService.getSmil(it.smilUrl) }
                .doOnNext { cache[guid] = it }
    }
}
