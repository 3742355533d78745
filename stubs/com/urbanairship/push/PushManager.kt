// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: a push handed to it goes through the app's notification provider and is posted as an
// Android notification, whose tap reaches the app's AirshipReceiver.
package com.urbanairship.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.urbanairship.AirshipReceiver
import com.urbanairship.push.notifications.NotificationArguments
import com.urbanairship.push.notifications.NotificationProvider

class PushManager internal constructor(private val context: Context) {

    var notificationProvider: NotificationProvider? = null

    /** Whether pushes are shown to the user; off until the app turns it on. */
    var isUserNotificationsEnabled: Boolean = false

    /**
     * Builds and posts the notification for a received push. The provider may block (loading images), so this
     * runs on the caller's worker thread.
     */
    fun onPushReceived(message: PushMessage) {
        val provider = notificationProvider ?: return
        if (!isUserNotificationsEnabled) return
        val arguments = provider.onCreateNotificationArguments(context, message)
        val notification = provider.onCreateNotification(context, arguments).notification ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // the channel the notification posts to (Airship's default, one the push names, or one the app chose)
        // is created under its id when the device has none of that id yet
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notification.channelId else null
        if (channelId != null && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        }
        if (notification.contentIntent == null) notification.contentIntent = openedIntent(message, arguments)
        manager.notify(arguments.notificationTag, arguments.notificationId, notification)
        provider.onNotificationCreated(context, notification, arguments)
    }

    /** A broadcast to the app's own receiver of opened notifications. */
    private fun openedIntent(message: PushMessage, arguments: NotificationArguments): PendingIntent {
        val intent = Intent(AirshipReceiver.ACTION_NOTIFICATION_OPENED).setPackage(context.packageName)
        context.packageManager.queryBroadcastReceivers(intent, 0).firstOrNull()?.activityInfo?.let {
            intent.setClassName(it.packageName, it.name)
        }
        intent.putExtra(AirshipReceiver.EXTRA_PUSH_BUNDLE, message.pushBundle)
            .putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, arguments.notificationId)
            .putExtra(AirshipReceiver.EXTRA_NOTIFICATION_TAG, arguments.notificationTag)
        return PendingIntent.getBroadcast(
            context, arguments.notificationId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
