// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: the device's channel, whose tags are kept per app in SharedPreferences.
package com.urbanairship.channel

import android.content.Context

class AirshipChannel internal constructor(context: Context) {

    private val preferences = context.getSharedPreferences("com.urbanairship.channel", Context.MODE_PRIVATE)

    /** The tags set on this channel. */
    val tags: Set<String>
        get() = preferences.getStringSet(TAGS, emptySet())!!.toSet()

    fun editTags(): TagEditor = TagEditor { added, removed ->
        synchronized(this) {
            preferences.edit().putStringSet(TAGS, tags - removed + added).apply()
        }
    }

    private companion object {
        const val TAGS = "tags"
    }
}
