// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: starts it for the application.
package com.urbanairship

import android.app.Application

object Autopilot {
    @JvmStatic
    fun automaticTakeOff(application: Application) {
        UAirship.takeOff(application)
    }
}
