/*
 * Sends lifecycle states and custom actions to Gallup through a SpringMobile instance held in the
 * companion object. getInstance must run first, because it creates that shared instance and every
 * other method reads it; before that, the lateinit property throws on access. Each event is
 * committed as a one-entry map whose "ac" key holds the action name, and setDebug decides whether
 * the debug-only log lines are written.
 */
package dk.tv2.gallup

import android.content.Context
import android.util.Log
import de.spring.mobile.SpringMobile
import java.util.HashMap
import java.util.regex.Pattern
import timber.log.Timber

class GallupHelper private constructor() {
    companion object {
        val STATE_STARTED = "state_started"
        val STATE_FOREGROUND = "state_foreground"
        val STATE_BACKGROUND = "state_background"
        val STATE_CLOSED = "state_closed"
        private val TAG = GallupHelper::class.java.simpleName
        private lateinit var singleton: GallupHelper
        private lateinit var spring: SpringMobile

        @Synchronized
        fun getInstance(context: Context): GallupHelper {
            // Each call replaces both the shared helper and its SpringMobile, so instances
            // returned earlier then send through the new one.
            singleton = GallupHelper()
            spring = SpringMobile("YOUR_SPRING_SITE_ID", GallupAppIdProvider.getGallupAppId(), context)
            Log.d("Gallup",GallupAppIdProvider.getGallupAppId())
            return GallupHelper.singleton
        }
    }

    fun start() {
        if (spring.isDebug) {
            Timber.d(TAG, "Gallup tracking started")
        }
        val s = HashMap<String, Any>()
        s["ac"] = "spring.STARTED"
        spring.commit(s)
    }

    fun foreground() {
        if (spring.isDebug) {
            Timber.d(TAG, "Gallup tracking resumed")
        }
        val s = HashMap<String, Any>()
        s["ac"] = "spring.FOREGROUND"
        spring.commit(s)
    }

    fun background() {
        if (spring.isDebug) {
            Timber.d(TAG, "Gallup tracking paused")
        }
        val s = HashMap<String, Any>()
        s["ac"] = "spring.BACKGROUND"
        spring.commit(s)
    }

    fun destroy() {
        if (spring.isDebug) {
            Timber.d(TAG, "Gallup tracking destroyed")
        }
        val s = HashMap<String, Any>()
        s["ac"] = "spring.CLOSED"
        spring.commit(s)
    }

    /**
     * @param action Send a gallup custom action
     * Must only contain abc, ABC, 0-9, ,.-_
     * @return true if action received is sent to gallup
     */
    fun customAction(action: String): Boolean {
        // Pattern.matches needs the whole string to match the pattern. An empty string, or one
        // with a space such as "play video", returns false and nothing is sent, while
        // "play_video-1" is sent.
        if (Pattern.matches("([A-Za-z0-9.,_-]+)", action)) {
            if (spring.isDebug) {
                Log.d(TAG, "Gallup custom action: $action")
            }
            Log.d(TAG, "Gallup custom action:release $action")
            val s = HashMap<String, Any>()
            s["ac"] = action
            spring.commit(s)
            return true
        }
        return false
    }

    fun setDebug(debug: Boolean, tracking: Boolean) {
        spring.isDebug = debug
        spring.setTracking(tracking)
    }
}
