// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: a received push, read from the payload Bundle it arrives in.
package com.urbanairship.push

import android.os.Bundle
import com.urbanairship.actions.ActionValue
import com.urbanairship.json.JsonValue
import org.json.JSONObject

class PushMessage(val pushBundle: Bundle) {

    val alert: String? get() = pushBundle.getString(EXTRA_ALERT)
    val title: String? get() = pushBundle.getString(EXTRA_TITLE)
    val notificationTag: String? get() = pushBundle.getString(EXTRA_NOTIFICATION_TAG)
    val stylePayload: String? get() = pushBundle.getString(EXTRA_STYLE)

    /** The actions to run when the push is opened, by name; an unreadable payload gives none. */
    val actions: Map<String, ActionValue>
        get() {
            val json = pushBundle.getString(EXTRA_ACTIONS) ?: return emptyMap()
            val payload = runCatching { JSONObject(json) }.getOrNull() ?: return emptyMap()
            return payload.keys().asSequence().associateWith { ActionValue(JsonValue.wrap(payload.get(it))) }
        }

    /** The notification channel the push names, else [defaultChannel]. */
    fun getNotificationChannel(defaultChannel: String?): String? =
        pushBundle.getString(EXTRA_NOTIFICATION_CHANNEL) ?: defaultChannel

    companion object {
        const val EXTRA_ALERT = "com.urbanairship.push.ALERT"
        const val EXTRA_TITLE = "com.urbanairship.title"
        const val EXTRA_NOTIFICATION_TAG = "com.urbanairship.notification_tag"
        const val EXTRA_NOTIFICATION_CHANNEL = "com.urbanairship.notification_channel"
        const val EXTRA_STYLE = "com.urbanairship.style"
        const val EXTRA_ACTIONS = "com.urbanairship.actions"
    }
}
