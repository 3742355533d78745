/*
 * Reports whether the UI mode service says the device is in television mode, and false when that
 * service is unavailable.
 */
package dk.tv2.player.core.utils.extension

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

fun Context.isTv() : Boolean {
    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}
