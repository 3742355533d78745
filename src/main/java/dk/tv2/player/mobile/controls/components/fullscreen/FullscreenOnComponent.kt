/*
 * Mirrors the close button for the fullscreen ImageButton. bindView attaches a
 * FullscreenOnClickListener, and renderState sets the button VISIBLE or GONE only when
 * isFullscreenAvailable differs from the current state.
 */
package dk.tv2.player.mobile.controls.components.fullscreen

import android.view.View
import android.widget.ImageButton
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

class FullscreenOnComponent : BaseControlsComponent() {
    override fun bindView(view: View?, controls: MobileControls) {
        containerView.findViewById<ImageButton?>(R.id.fullscreenButton)
            ?.setOnClickListener(FullscreenOnClickListener(controls))
    }

    override fun renderState(newState: ControlsState) {
        if (newState.isFullscreenAvailable != state.isFullscreenAvailable) {
            showFullscreenButton(newState)
        }
    }

    private fun showFullscreenButton(state: ControlsState) {
        // GONE rather than INVISIBLE frees the button's layout space when hidden. If the view is
        // missing, the safe call turns this into a no-op.
        containerView.findViewById<ImageButton?>(R.id.fullscreenButton)?.visibility = if (state.isFullscreenAvailable) View.VISIBLE else View.GONE
    }
}
