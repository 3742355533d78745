/*
 * Turns player metadata into an Adobe MediaHeartbeat media object.
 */
package dk.tv2.player.adobe.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeat
import com.adobe.primetime.va.simple.MediaObject

import dk.tv2.player.core.meta.Meta

fun Meta.toMediaInfo(durationS: Double): MediaObject {
    // A live item is tracked as LIVE and anything else as VOD.
    val streamType = if (isLive) MediaHeartbeat.StreamType.LIVE else MediaHeartbeat.StreamType.VOD
    return MediaHeartbeat.createMediaObject(title, adobeTracking.id, durationS, streamType)
}
