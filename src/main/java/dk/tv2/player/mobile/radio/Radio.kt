/*
 * Client-side handle to the background radio service. start() launches RadioService in the
 * foreground and binds to it, and the RadioBinder received on connection is used to open requests
 * and attach listeners. Listeners are also kept locally, so they can be attached to each new
 * binder and detached before unbinding. Construction rebinds automatically when the service
 * already reports that it is playing.
 */
package dk.tv2.player.mobile.radio

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.content.ContextCompat
import dk.tv2.player.core.Request
import dk.tv2.player.core.promoter.PlayerListener
import java.util.ArrayList

class Radio(context: Context) {
    private val context: Context?
    private var connection: ServiceConnection? = null
    private val listeners: MutableList<PlayerListener>
    private var componentName: ComponentName? = null
    private var binder: RadioBinder? = null

    init {
        this.context = context.applicationContext
        listeners = ArrayList()
        // Rebinding without a request reattaches to the running playback instead of opening new
        // content.
        if (isPlaying()) {
            start()
        }
    }

    fun start(request: Request? = null) {
        // Dropping any previous binding first keeps a single connection and a single set of
        // listener registrations.
        unbind()
        val connection = createConnection(request)
        val intent = RadioService.newIntent(context, componentName)
        context?.let { ContextCompat.startForegroundService(it, intent) }
        context?.bindService(intent, connection, 0)
        this.connection = connection
    }

    fun stop() {
        binder?.close()
        context?.stopService(RadioService.newIntent(context, componentName))
        unbind()
    }

    fun unbind() {
        connection?.run {
            context?.unbindService(this)
        }
        listeners.forEach { listener ->
            binder?.removeListener(listener)
        }
        connection = null
        binder = null
    }

    fun addListener(listener: PlayerListener) {
        binder?.addListener(listener)
        // Stored only once even if added repeatedly, and also added to the current binder when one
        // is connected.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
        binder?.removeListener(listener)
    }

    fun setNotification(builder: (Context, ComponentName?) -> Notification): Radio {
        RadioNotification.setNotificationBuilder(builder)
        return this
    }

    fun isPlaying(): Boolean = RadioService.isPlaying

    /**
     * The request is captured here and opened only once the binder arrives, because the service
     * cannot be reached before onServiceConnected.
     */
    private fun createConnection(request: Request? = null) = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as? RadioBinder
            listeners.forEach { listener ->
                binder?.addListener(listener)
            }
            request?.let {
                binder?.open(it)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) = Unit
    }

    fun setComponentName(componentName: ComponentName) {
        this.componentName = componentName
    }
}
