/*
 * Binder handed out by the radio service, forwarding open, close and listener calls to its
 * BackgroundPlayer.
 */
package dk.tv2.player.mobile.radio

import android.os.Binder
import dk.tv2.player.core.Request
import dk.tv2.player.core.background.BackgroundPlayer
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.promoter.PlayerListener

class RadioBinder(private val player: BackgroundPlayer) : Binder() {
    private var content: Meta? = null

    fun open(request: Request) = player.open(request)
    fun close() = player.close()
    fun addListener(listener: PlayerListener) {
        player.addPlayerListener(listener)
        // The last content set is replayed to each newly added listener, so a listener attached
        // later still gets the current metadata at once.
        if (content != null) {
            listener.onContentChanged(content!!)
        }
    }

    fun removeListener(listener: PlayerListener) = player.removeListener(listener)
    fun setContent(content: Meta) {
        this.content = content
    }
}
