package dk.tv2.player.mobile.controls.components.next

import android.view.View
import dk.tv2.player.mobile.controls.MobileControls

/**
 * Closes the next video and related videos panel.
 */
internal class NextVideoClickListener(private val controls: MobileControls) : View.OnClickListener {
    override fun onClick(view: View?) = controls.hideNextVideo()
}
