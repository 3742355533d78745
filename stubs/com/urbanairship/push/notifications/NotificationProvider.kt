// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: what the app implements to turn a push into a notification.
package com.urbanairship.push.notifications

import android.app.Notification
import android.content.Context
import com.urbanairship.push.PushMessage

interface NotificationProvider {
    fun onCreateNotificationArguments(context: Context, message: PushMessage): NotificationArguments

    fun onCreateNotification(context: Context, arguments: NotificationArguments): NotificationResult

    fun onNotificationCreated(context: Context, notification: Notification, arguments: NotificationArguments)
}
