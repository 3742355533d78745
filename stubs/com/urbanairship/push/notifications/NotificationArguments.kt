// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: what a notification is built from and posted under.
package com.urbanairship.push.notifications

import com.urbanairship.push.PushMessage

class NotificationArguments private constructor(builder: Builder) {

    val message: PushMessage = builder.message
    val notificationChannelId: String = builder.channelId
    val notificationTag: String? = builder.tag
    val notificationId: Int = builder.id

    class Builder internal constructor(internal val message: PushMessage) {
        internal var channelId = DEFAULT_CHANNEL
        internal var tag: String? = null
        internal var id = 0

        fun setNotificationChannelId(channelId: String): Builder {
            this.channelId = channelId
            return this
        }

        fun setNotificationId(tag: String?, id: Int): Builder {
            this.tag = tag
            this.id = id
            return this
        }

        fun build() = NotificationArguments(this)
    }

    companion object {
        /** The channel Airship posts to when none is named. */
        const val DEFAULT_CHANNEL = "com.urbanairship.default"

        @JvmStatic
        fun newBuilder(message: PushMessage) = Builder(message)
    }
}
