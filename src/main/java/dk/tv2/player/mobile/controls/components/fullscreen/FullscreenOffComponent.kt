/*
 * Shows or hides the close-fullscreen text button according to whether fullscreen is available in
 * the controls state. It also routes that button's clicks to a FullscreenOffClickListener built
 * from the controls.
 */
package dk.tv2.player.mobile.controls.components.fullscreen

import android.view.View
import android.widget.TextView
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

class FullscreenOffComponent : BaseControlsComponent() {
    override fun renderState(newState: ControlsState) {
        // Visibility is touched only when the availability flag differs from the current state, so
        // an unchanged flag leaves the view as it is.
        if (newState.isFullscreenAvailable != state.isFullscreenAvailable) {
            showFullscreenButton(newState)
        }
    }

    override fun bindView(view: View?, controls: MobileControls) {
        containerView.findViewById<TextView?>(R.id.closeFullscreenButton)?.setOnClickListener(
            FullscreenOffClickListener(controls)
        )
    }

    private fun showFullscreenButton(newState: ControlsState) {
        containerView.findViewById<TextView?>(R.id.closeFullscreenButton)?.visibility = if (newState.isFullscreenAvailable) View.VISIBLE else View.GONE
    }
}
