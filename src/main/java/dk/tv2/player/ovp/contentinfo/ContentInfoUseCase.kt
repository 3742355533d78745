/*
 * Loads playback metadata for a request's id and turns it into a Meta. Live content then follows
 * the station's updates, taking tracking data and the image URL from the EPG entry airing now.
 * Non-live content is emitted once. Station errors fall back to the unchanged Meta.
 */
package dk.tv2.player.ovp.contentinfo

import dk.tv2.ovp.core.datasource.playback.PlaybackDataSource
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions
import dk.tv2.ovp.core.model.graphql.entity.Epg
import dk.tv2.ovp.core.model.graphql.entity.Station
import dk.tv2.ovp.core.model.graphql.playback.PlaybackFormat
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.utils.time.TimeProvider
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.player.ovp.extension.errorOnFail
import dk.tv2.player.ovp.extension.getImageUrl
import dk.tv2.player.ovp.extension.toContentInfo

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class ContentInfoUseCase(
    private val metaDataSource: PlaybackDataSource,
    private val liveStationUseCase: LiveStationUseCase,
    private val timeProvider: TimeProvider
) {

    fun getContentInfo(ovpRequest: OvpRequest): Observable<Meta> =
        metaDataSource.getEntityPlaybackMeta(getOptions(ovpRequest))
            .errorOnFail()
            .map { tv2Meta -> tv2Meta.toContentInfo(ovpRequest) }
            .flatMap { contentInfo ->
                if (contentInfo.isLive) {
                    observeLiveContent(contentInfo)
                } else {
                    Observable.just(contentInfo)
                }
            }

    /**
     * Each station emission starts again from the original contentInfo, not the previous update;
     * on any error the stream emits the original Meta once and completes.
     */
    private fun observeLiveContent(contentInfo: Meta): Observable<Meta> =
        liveStationUseCase.observeStation(contentInfo.id)
            .map { station -> updateContentInfo(station, contentInfo) }
            .onErrorReturn { contentInfo }


    private fun updateContentInfo(station: Station, contentInfo: Meta): Meta {
        // When no EPG entry covers the current time, the metadata comes back unchanged, including
        // its image URL.
        getCurrentEpg(station)?.let { currentEpg ->
            return contentInfo.copy(
                adobeTracking = currentEpg.tracking.adobe.toTracking(),
                convivaTracking = currentEpg.tracking.conviva.toTracking(),
                gallupTracking = currentEpg.tracking.gallup.toTracking(),
                imageUrl = station.getImageUrl()
            )
        }
        return contentInfo
    }

    // EPG entry whose start/stop range (in seconds) contains the current time
    private fun getCurrentEpg(station: Station): Epg? {
        // For example, 1,700,000,123,456 ms becomes 1,700,000,123 s, truncated, so it can be
        // compared with the EPG bounds.
        val currentTime = TimeUnit.MILLISECONDS.toSeconds(timeProvider.getTime())
        // Both bounds are inclusive, the first matching entry wins, and a missing entry list or
        // node list yields null.
        return station.epgEntries?.nodes?.find { epg ->
            currentTime >= epg.start && currentTime <= epg.stop
        }
    }

    /**
     * Always requests the DASH format, keyed only by the request id.
     */
    private fun getOptions(ovpRequest: OvpRequest): PlaybackQueryOptions =
        PlaybackQueryOptions.PlaybackQueryOptionsBuilder(PlaybackFormat.DASH.mimeType)
            .guid(ovpRequest.id)
            .build()
}
