/*
 * Wires the close button to closeScreen and toggles its visibility from isCloseAvailable.
 */
package dk.tv2.player.mobile.controls.components.close

import android.view.View
import android.widget.ImageButton
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

internal class CloseComponent : BaseControlsComponent() {
    override fun bindView(view: View?, controls: MobileControls) {
        // Uses the passed view rather than containerView, so a null view leaves the button without
        // a listener.
        view?.findViewById<View>(R.id.closeVideoButton)?.setOnClickListener { controls.closeScreen() }
    }

    override fun renderState(newState: ControlsState) {
        // Skips work when the flag matches the last rendered state.
        if (newState.isCloseAvailable != state.isCloseAvailable) {
            showCloseButton(newState)
        }
    }

    private fun showCloseButton(newState: ControlsState) {
        containerView!!
            .findViewById<ImageButton>(R.id.closeVideoButton)
            ?.apply { visibility = if (newState.isCloseAvailable) View.VISIBLE else View.GONE }
    }
}
