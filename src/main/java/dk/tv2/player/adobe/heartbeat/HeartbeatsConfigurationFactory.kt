/*
 * Builds a new MediaHeartbeatConfig for each media item. The tracking server, video platform, app
 * version and player name are fixed and SSL is on. The channel comes from the item's meta, and
 * debug logging follows the player's debug flag.
 */
package dk.tv2.player.adobe.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeatConfig
import dk.tv2.player.core.Tv2Player
import dk.tv2.player.core.meta.Meta

class HeartbeatsConfigurationFactory {

    fun create(meta: Meta): MediaHeartbeatConfig {

        return MediaHeartbeatConfig().apply {
            trackingServer = "http://tv2.hb.omtrdc.net/"
            ovp = "TV2 PLAY Stream"
            channel = meta.channelId
            appVersion = "1.0.14"
            playerName = "Android Player"
            debugLogging = Tv2Player.isDebug
            ssl = true
        }
    }
}
