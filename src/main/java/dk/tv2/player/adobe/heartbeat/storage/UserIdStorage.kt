/*
 * Keeps one id string in SharedPreferences under a single key; clearing writes null, and edits are
 * saved asynchronously.
 */
package dk.tv2.player.adobe.heartbeat.storage

import android.content.SharedPreferences

class UserIdStorage(private val prefs: SharedPreferences) {

    companion object {
        private const val KEY = "heartbeats.id"
    }

    fun get() = prefs.getString(KEY, null)
    fun set(id: String) = prefs.edit().putString(KEY, id).apply()
    fun clear() = prefs.edit().putString(KEY, null).apply()
}
