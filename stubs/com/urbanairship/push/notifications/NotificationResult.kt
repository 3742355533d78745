// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: the notification a provider built for a push.
package com.urbanairship.push.notifications

import android.app.Notification

class NotificationResult private constructor(val notification: Notification?) {
    companion object {
        @JvmStatic
        fun notification(notification: Notification) = NotificationResult(notification)
    }
}
