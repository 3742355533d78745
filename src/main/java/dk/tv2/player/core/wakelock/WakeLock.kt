/*
 * Ties one view's screen-on flag to player events, so the display stays awake while a video or an
 * ad plays.
 */
package dk.tv2.player.core.wakelock

import android.view.View
import dk.tv2.player.core.promoter.PlayerErrorException
import dk.tv2.player.core.promoter.PlayerListener

class WakeLock(private val view: View) : PlayerListener {

    override fun onVideoPaused() { view.keepScreenOn = false }
    override fun onVideoPlaying() { view.keepScreenOn = true }
    override fun onVideoCompleted() { view.keepScreenOn = false }
    override fun onAdPlaying() { view.keepScreenOn = true }
    /**
     * An error also clears the flag, so a failed stream does not leave the screen held on.
     */
    override fun onPlaybackError(error: PlayerErrorException) {
        view.keepScreenOn = false
    }
}
