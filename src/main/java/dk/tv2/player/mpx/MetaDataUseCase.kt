/*
 * Returns video metadata by guid, fetching it from the service and keeping the results in an
 * in-memory map.
 */
package dk.tv2.player.mpx

import dk.tv2.player.mpx.network.video.VideoDataService
import dk.tv2.player.mpx.network.video.response.VideoMetaData
import io.reactivex.Observable

class MetaDataUseCase(private val service: VideoDataService) {

    private val cache = mutableMapOf<String, VideoMetaData>()

    fun getMetaData(guid: String): Observable<VideoMetaData> {
        val metaData = cache[guid]
        // Only a cache miss reaches the service; each item it emits is stored under the guid, so
        // later calls get the stored value.
        return if (metaData == null) {
            service.getVideoData(guid)
                .doOnNext { cache.put(guid, it) }
        } else {
            Observable.just(metaData)
        }
    }
}
