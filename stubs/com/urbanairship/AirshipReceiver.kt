// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: receives the tap on a push notification, lets the app handle it, runs its deep link, and
// else opens the app.
package com.urbanairship

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.urbanairship.push.PushMessage

abstract class AirshipReceiver : BroadcastReceiver() {

    class NotificationInfo(val message: PushMessage, val notificationId: Int, val notificationTag: String?)

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_NOTIFICATION_OPENED) return
        val bundle = intent.getBundleExtra(EXTRA_PUSH_BUNDLE) ?: return
        val info = NotificationInfo(
            PushMessage(bundle),
            intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0),
            intent.getStringExtra(EXTRA_NOTIFICATION_TAG)
        )
        val handled = onNotificationOpened(context, info)
        val deepLink = DEEP_LINK_ACTIONS.firstNotNullOfOrNull { info.message.actions[it]?.string }
        val launch = when {
            deepLink != null -> Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(context.packageName)
            !handled -> context.packageManager.getLaunchIntentForPackage(context.packageName)
            else -> null
        }
        launch?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)?.let(context::startActivity)
    }

    /** Called when the user opens a push notification; true when the app has handled the open itself. */
    protected open fun onNotificationOpened(context: Context, notificationInfo: NotificationInfo): Boolean = false

    companion object {
        const val ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED"
        const val EXTRA_PUSH_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE"
        const val EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID"
        const val EXTRA_NOTIFICATION_TAG = "com.urbanairship.push.NOTIFICATION_TAG"
        private val DEEP_LINK_ACTIONS = listOf("deep_link_action", "^d")
    }
}
