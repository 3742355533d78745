package dk.tv2.gallup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.util.Log
import dk.tv2.gallup.GallupHelper.Companion.STATE_BACKGROUND
import dk.tv2.gallup.GallupHelper.Companion.STATE_CLOSED
import dk.tv2.gallup.GallupHelper.Companion.STATE_FOREGROUND
import dk.tv2.gallup.GallupHelper.Companion.STATE_STARTED

/**
 * Lifecycle state lives in the companion, so every instance returned by getInstance shares one
 * count and one state.
 */
class GallupLifecycleHint : Application.ActivityLifecycleCallbacks {

    companion object {
        private val TAG = GallupLifecycleHint::class.java.simpleName
        lateinit private var instance: GallupLifecycleHint
        lateinit private var handler: Handler
        private var mActivityCount: Int = 0
        private var mCurrentState: String? = null
        lateinit private var gallupHelper: GallupHelper

        /**
         * Each call builds and registers a fresh instance and replaces the shared handler and
         * helper.
         */
        fun getInstance(application: Application, handler: Handler, gallupHelper: GallupHelper): GallupLifecycleHint {
            instance = GallupLifecycleHint()
            GallupLifecycleHint.handler = handler
            GallupLifecycleHint.gallupHelper = gallupHelper
            application.registerActivityLifecycleCallbacks(instance)
            return instance
        }
    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // activity started, no more background
        handler.removeCallbacks(goToBackground)
    }
    override fun onActivityResumed(activity: Activity) {
        // activity resumed, no more background
        handler.removeCallbacks(goToBackground)

        // The count is of resumed activities, so foreground is logged only when returning from
        // background with none resumed.
        if (mActivityCount == 0 && mCurrentState == STATE_BACKGROUND) {

            logGallupLifecycleEvent(STATE_FOREGROUND)

            mCurrentState = STATE_FOREGROUND
        }

        mActivityCount++
    }

    fun logGallupLifecycleEvent(eventState: String) {
        if (eventState == STATE_STARTED) {
            gallupHelper.start()
        } else if (eventState == STATE_FOREGROUND) {
            gallupHelper.foreground()
        } else if (eventState == STATE_BACKGROUND) {
            gallupHelper.background()
        } else if (eventState == STATE_CLOSED) {
            gallupHelper.destroy()
        } else {
            // Unknown states reach no helper call; they are only logged.
            Log.e(TAG, "Could not recognize event state: $eventState")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // If another activity starts, resumes or is created within 1000 ms, the pending background
        // event is cancelled.
        mActivityCount--
        // app always goes into background, 1 sec after no activity is resumed
        handler.postDelayed(goToBackground, 1000L)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no need for background event if coming from background again
        handler.removeCallbacks(goToBackground)
        // STARTED is logged before the first event and again when the app is opened after being
        // closed.
        if (mActivityCount == 0 && (mCurrentState == null || mCurrentState == STATE_CLOSED)) {
            logGallupLifecycleEvent(STATE_STARTED)
            mCurrentState = STATE_STARTED
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This callback is never removed, so only the count check decides whether CLOSED is
        // logged.
        handler.postDelayed(close, 1000L)
    }


    // Runnable to close app after onDestroy is called
    private val close = Runnable {
        // app always goes into closed state, 1 sec after no activity is resumed
        if (mActivityCount == 0) {
            logGallupLifecycleEvent(STATE_CLOSED)
            mCurrentState = STATE_CLOSED
        }
    }

    // Runnable to send background event after onPause is called
    private val goToBackground = Runnable {
        // app always goes into background, 1 sec after no activity is resumed
        if (mActivityCount == 0) {
            logGallupLifecycleEvent(STATE_BACKGROUND)
            mCurrentState = STATE_BACKGROUND
        }
    }
}
