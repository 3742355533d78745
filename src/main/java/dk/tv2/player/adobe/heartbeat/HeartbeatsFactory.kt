/*
 * Creates a MediaHeartbeat for a media item, pairing the same delegate each time with a fresh
 * configuration built from that item's meta.
 */
package dk.tv2.player.adobe.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeat
import dk.tv2.player.core.meta.Meta

class HeartbeatsFactory(
    private val delegate: MediaHeartbeat.MediaHeartbeatDelegate,
    private val configuration: HeartbeatsConfigurationFactory
) {

    fun create(meta: Meta): MediaHeartbeat {
        return MediaHeartbeat(delegate, configuration.create(meta))
    }
}
