/*
 * Every click on the attached view turns fullscreen off through the controls, whichever view it
 * was.
 */
package dk.tv2.player.mobile.controls.components.fullscreen

import android.view.View
import dk.tv2.player.mobile.controls.MobileControls

internal class FullscreenOffClickListener(private val controls: MobileControls) : View.OnClickListener {
    override fun onClick(view: View?) = controls.onFullscreenOff()
}
