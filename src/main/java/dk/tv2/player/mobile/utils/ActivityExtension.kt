/*
 * Switches an activity between immersive landscape fullscreen and normal sensor-driven
 * orientation, hiding or showing the system bars and action bar. fullscreenOn registers a listener
 * that re-enters fullscreen whenever the bars come back. fullscreenOff removes that listener
 * before restoring the bars.
 */
package dk.tv2.player.mobile.utils

import android.content.pm.ActivityInfo
import android.view.View

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.fullscreenOn() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

    window?.decorView?.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

    // Re-apply fullscreen once the system bars become visible again
    window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            // Clearing first means the recursive call installs exactly one fresh listener.
            window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
            fullscreenOn()
        }
    }

    supportActionBar?.hide()
}

fun AppCompatActivity.fullscreenOff() {
    // Removed before the flags change; otherwise restoring visible bars would fire the listener
    // and force fullscreen again.
    window?.decorView?.setOnSystemUiVisibilityChangeListener(null)

    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

    window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)

    supportActionBar?.show()
}
