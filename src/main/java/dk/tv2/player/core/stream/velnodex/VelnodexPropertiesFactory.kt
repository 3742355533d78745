package dk.tv2.player.core.stream.velnodex

import com.velnodex.android.hls.analytic.Session

import dk.tv2.player.core.Tv2Player

object VelnodexPropertiesFactory {

    /**
     * The platform id is sent as the session's user agent.
     */
    fun create(
        url: String,
        id: String = Tv2Player.platform.id
    ): Session.SessionProperties = Session.SessionProperties(url)
        .userAgent(id)
        // all Velnodex debug flags
        .addDebugFlags(8191)
}
