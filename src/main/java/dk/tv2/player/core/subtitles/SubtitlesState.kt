/*
 * Persists one on/off subtitles flag in private shared preferences through a process-wide
 * singleton; init must run with a Context before instance is read.
 */
package dk.tv2.player.core.subtitles

import android.content.Context
import android.content.SharedPreferences

class SubtitlesState private constructor(private val prefs: SharedPreferences) {
    companion object {
        /**
         * Reading this before init throws, because a lateinit property has no value yet.
         */
        lateinit var instance: SubtitlesState
            private set

        fun init(context: Context) {
            val prefs = context.getSharedPreferences("dk.tv2.player.core", Context.MODE_PRIVATE)
            instance = SubtitlesState(prefs)
        }

        private const val KEY = "subtitles.state"
        private const val DEFAULT_STATE = false
    }

    /**
     * Returns false when nothing has been stored yet.
     */
    fun isEnabled(): Boolean {
        return prefs.getBoolean(KEY, DEFAULT_STATE)
    }

    fun setEnabled() {
        prefs.edit().putBoolean(KEY, true).apply()
    }

    fun setDisabled() {
        prefs.edit().putBoolean(KEY, false).apply()
    }
}
