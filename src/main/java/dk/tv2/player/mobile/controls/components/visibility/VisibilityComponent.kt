/*
 * Drives the show and hide animations of the controls from ControlsState. bindView wires a tap on
 * the root view to toggle the controls and applies the current state once. After that, renderState
 * compares each new state with the component's current state and animates only the flags that
 * changed. The main controls layout follows isVisible, while the player controls group is hidden
 * whenever isAdVisible is set.
 */
package dk.tv2.player.mobile.controls.components.visibility

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.animateHide
import dk.tv2.player.mobile.controls.animateShow
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

class VisibilityComponent : BaseControlsComponent() {

    override fun bindView(view: View?, controls: MobileControls) {
        bindRootView(view, controls)
        setControlsVisible(state)
        setPlayerControlsVisible(state)
    }

    override fun renderState(newState: ControlsState) {
        if (newState.isVisible != state.isVisible) setControlsVisible(newState)
        if (newState.isAdVisible != state.isAdVisible) setPlayerControlsVisible(newState)
    }

    /**
     * The listener reads the state when the tap happens, so a tap hides shown controls and shows
     * hidden ones; a null view gets no listener.
     */
    private fun bindRootView(view: View?, controls: MobileControls) {
        view?.setOnClickListener {
            if (state.isVisible) {
                controls.hideControls()
            } else {
                controls.showControls()
            }
        }
    }

    private fun setControlsVisible(state: ControlsState) {
        if (state.isVisible) {
            containerView.findViewById<ConstraintLayout>(R.id.controlsLayout)?.animateShow()
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.controlsLayout)?.animateHide()
        }
    }

    /**
     * This is the reverse of setControlsVisible: while an ad is visible the group is hidden, and
     * otherwise it is shown; a layout without the group id is skipped by the safe call.
     */
    private fun setPlayerControlsVisible(state: ControlsState) {
        if (state.isAdVisible) {
            containerView.findViewById<Group>(R.id.playerControls)?.animateHide()
        } else {
            containerView.findViewById<Group>(R.id.playerControls)?.animateShow()
        }
    }

}
