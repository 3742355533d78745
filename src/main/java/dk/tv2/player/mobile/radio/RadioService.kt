/*
 * A service that keeps radio playback in the foreground. onCreate posts the radio notification
 * with the component stored by newIntent, registers itself on a lazily created BackgroundPlayer
 * and sets the shared isPlaying flag. onDestroy closes the player, removes the notification and
 * clears the flag. Completion or a playback error stops the service, and content changes are
 * forwarded to the binder returned from onBind.
 */
package dk.tv2.player.mobile.radio

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import dk.tv2.player.core.background.BackgroundPlayer
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.promoter.PlayerErrorException
import dk.tv2.player.core.promoter.PlayerListener

internal class RadioService : Service(), PlayerListener {

    companion object {
        private const val NOTIFICATION_ID = 1254
        /**
         * Process-wide flag that is true from onCreate until onDestroy.
         */
        internal var isPlaying = false
        private var componentName: ComponentName? = null
        /**
         * Stores componentName statically, so it must be called before the service is created for
         * onCreate to pick it up; a later call overwrites the stored value.
         */
        fun newIntent(context: Context?, componentName: ComponentName?): Intent {
            RadioService.componentName = componentName
            return Intent(context, RadioService::class.java)
        }
    }

    /**
     * Created on first access, from onCreate or from building the binder.
     */
    private val player by lazy {
        BackgroundPlayer(applicationContext)
    }

    private val binder by lazy {
        RadioBinder(player)
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        startForeground(NOTIFICATION_ID, RadioNotification.get(applicationContext, RadioService.componentName))
        player.addPlayerListener(this)
        isPlaying = true
    }

    override fun onDestroy() {
        player.close()
        // Passing true also removes the foreground notification.
        stopForeground(true)
        isPlaying = false
    }

    override fun onVideoCompleted() {
        stopSelf()
    }

    override fun onPlaybackError(error: PlayerErrorException) {
        stopSelf()
    }

    override fun onContentChanged(info: Meta) {
        binder.setContent(info)
    }
}
