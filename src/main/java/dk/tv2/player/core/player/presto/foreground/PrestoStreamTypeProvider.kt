/*
 * Tells whether the view's player controller reports a live stream.
 */
package dk.tv2.player.core.player.presto.foreground

import com.castlabs.android.player.PlayerView

class PrestoStreamTypeProvider(private val view: PlayerView) {
    fun isLive(): Boolean =
        view.playerController.isLive
}
