package dk.tv2.android.core.common.airship

import com.urbanairship.UAirship

/** Whether this device's push channel carries the tag, that is, notifications for it are on. */
fun String.isTagEnabled(): Boolean = UAirship.shared().channel.tags.contains(this)

/** Adds the tag to the push channel. */
fun String.enableNotification() {
    UAirship.shared().channel.editTags().addTag(this).apply()
}

/** Removes the tag from the push channel. */
fun String.disableNotification() {
    UAirship.shared().channel.editTags().removeTag(this).apply()
}

@JvmName("isTagEnabledFor")
fun isTagEnabled(tag: String): Boolean = tag.isTagEnabled()

@JvmName("enableNotificationFor")
fun enableNotification(tag: String) = tag.enableNotification()

@JvmName("disableNotificationFor")
fun disableNotification(tag: String) = tag.disableNotification()
