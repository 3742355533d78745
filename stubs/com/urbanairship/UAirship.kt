// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: the process-wide instance; it is ready once Autopilot takes off for the process's application
// (a test's new application takes off afresh), and then runs the callbacks that waited for it.
package com.urbanairship

import android.app.ActivityThread
import android.app.Application
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.push.PushManager

class UAirship private constructor(private val application: Application) {

    val channel = AirshipChannel(application)
    val pushManager = PushManager(application)

    fun interface OnReadyCallback {
        fun onAirshipReady(airship: UAirship)
    }

    companion object {
        private var instance: UAirship? = null
        private val waiting = mutableListOf<OnReadyCallback>()

        /** The instance; Airship must have taken off. */
        @JvmStatic
        fun shared(): UAirship = synchronized(this) {
            current() ?: throw IllegalStateException("Take off must be called before shared()")
        }

        /** Runs the callback now when Airship is ready, else once it takes off. */
        @JvmStatic
        fun shared(callback: OnReadyCallback) {
            val ready = synchronized(this) { current() ?: null.also { waiting.add(callback) } }
            ready?.let { callback.onAirshipReady(it) }
        }

        /** The instance when it belongs to the process's application. */
        private fun current(): UAirship? = instance?.takeIf { it.application === (ActivityThread.currentApplication() ?: it.application) }

        internal fun takeOff(application: Application) {
            val callbacks: List<OnReadyCallback>
            val airship = synchronized(this) {
                if (current()?.application === application) return
                UAirship(application).also {
                    instance = it
                    callbacks = waiting.toList()
                    waiting.clear()
                }
            }
            callbacks.forEach { it.onAirshipReady(airship) }
        }
    }
}
