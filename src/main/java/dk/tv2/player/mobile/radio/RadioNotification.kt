/*
 * Builds the notification for radio playback. By default, tapping it sends a broadcast with
 * RADIO_NOTIFICATION_CLICK_ACTION to the given component. get always goes through a replaceable
 * builder function, so a function passed to setNotificationBuilder is used by every later get
 * call. On API 26 and above, create first registers a channel and ties the notification to it.
 * Below that it uses the older channel-less Builder.
 */
package dk.tv2.player.mobile.radio

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import dk.tv2.player.mobile.R

internal object RadioNotification {

    /**
     * Channel id for the radio channel; registering the same id again keeps the one channel
     * instead of adding a second.
     */
    private const val RADIO_CHANNEL = "tv2.radio"
    /**
     * Action set on the click intent; a receiver at the given component must match this string to
     * react to taps.
     */
    const val RADIO_NOTIFICATION_CLICK_ACTION = "dk.tv2.player.mobile.radio_notification_click_action"

    /**
     * Shared by every caller of this singleton; it starts as create and changes only through
     * setNotificationBuilder.
     */
    private var builder: (Context, ComponentName?) -> Notification = ::create

    fun get(context: Context, componentName: ComponentName?): Notification = builder(context, componentName)

    fun setNotificationBuilder(builder: (Context, ComponentName?) -> Notification) {
        this.builder = builder
    }

    private fun create(context: Context, componentName: ComponentName?): Notification {
        val intent = Intent()
        intent.component = componentName
        intent.action = RADIO_NOTIFICATION_CLICK_ACTION

        // Request code 0 and the same action and component on each call give a matching
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place rather than creating a new
        // one.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // NotificationChannel and the channel-aware Builder exist only from Oreo, so older devices
        // take the other branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, pendingIntent)
        } else {
            createNotification(context, pendingIntent)
        }
    }

    private fun createNotification(context: Context, pendingIntent: PendingIntent): Notification {
        return Notification.Builder(context)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.radio_notification_title))
                .setSmallIcon(R.drawable.player_ic_tv2)
                .build()
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context, pendingIntent: PendingIntent): Notification {
        val channel = createChannel(context)
        return Notification.Builder(context, channel.id)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.radio_notification_title))
                .setSmallIcon(R.drawable.player_ic_tv2)
                .build()
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(context: Context): NotificationChannel {
        // The channel name reuses the notification title string, and default importance applies.
        val channel = NotificationChannel(RADIO_CHANNEL,
                context.getString(R.string.radio_notification_title),
                NotificationManager.IMPORTANCE_DEFAULT)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(channel)
        // If the safe cast fails, the channel is not registered, but it is still returned and its
        // id is used by the Builder.
        return channel
    }
}
