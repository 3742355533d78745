/*
 * Shared contract that lets one call animate several views at once.
 */
package dk.tv2.player.mobile.controls.animator

import android.view.View

internal interface Animator {
    fun start(views: List<View>)
}
