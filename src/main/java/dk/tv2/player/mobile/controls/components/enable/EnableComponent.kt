/*
 * Shows or hides the whole container with animations as isEnabled changes.
 */
package dk.tv2.player.mobile.controls.components.enable

import android.view.View
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.animateHide
import dk.tv2.player.mobile.controls.animateShow
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

internal class EnableComponent : BaseControlsComponent() {
    override fun bindView(view: View?, controls: MobileControls) {
        // Applies the state held before any render, so the container matches it right after
        // binding.
        setEnabled(state)
    }

    override fun renderState(newState: ControlsState) {
        // Animates only on a change; for example, false after false leaves the view alone.
        if (newState.isEnabled != state.isEnabled) {
            setEnabled(newState)
        }
    }

    private fun setEnabled(state: ControlsState) {
        if (state.isEnabled) {
            containerView.animateShow()
        } else {
            containerView.animateHide()
        }
    }
}
