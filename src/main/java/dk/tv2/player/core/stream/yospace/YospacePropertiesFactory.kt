/*
 * Builds Yospace session properties for a stream URL, sending the platform id as user agent unless
 * the caller passes another id.
 */
package dk.tv2.player.core.stream.yospace

import com.yospace.android.hls.analytic.Session

import dk.tv2.player.core.Tv2Player

object YospacePropertiesFactory {

    fun create(
        url: String,
        id: String = Tv2Player.platform.id
    ): Session.SessionProperties = Session.SessionProperties(url)
        .userAgent(id)
        // all Yospace debug flags
        .addDebugFlags(8191)
}
