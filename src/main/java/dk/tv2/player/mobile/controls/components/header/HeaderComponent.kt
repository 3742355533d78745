/*
 * Keeps the HeaderView's title, subtitle and channel color in step with the controls state.
 * bindView pushes all three from the current state at once and does not use its view argument.
 * renderState then updates each field separately, only where its value differs from the current
 * state.
 */
package dk.tv2.player.mobile.controls.components.header

import android.view.View
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent
import dk.tv2.player.mobile.utils.header.HeaderView

class HeaderComponent : BaseControlsComponent() {
    override fun bindView(view: View?, controls: MobileControls) {
        setTitle(state)
        setSubTitle(state)
        setBrandColor(state)
    }

    /**
     * Each field is checked on its own. A new title with the same subtitle and brand color
     * therefore calls setTitle alone.
     */
    override fun renderState(newState: ControlsState) {
        if (newState.title != state.title) {
            setTitle(newState)
        }
        if (newState.subtitle != state.subtitle) {
            setSubTitle(newState)
        }
        if (newState.brandColor != state.brandColor) {
            setBrandColor(newState)
        }
    }

    private fun setBrandColor(state: ControlsState) {
        containerView.findViewById<HeaderView?>(R.id.header)?.setChannelColor(state.brandColor)
    }

    private fun setSubTitle(state: ControlsState) {
        containerView.findViewById<HeaderView?>(R.id.header)?.setSubtitle(state.subtitle)
    }

    private fun setTitle(state: ControlsState) {
        containerView.findViewById<HeaderView?>(R.id.header)?.setTitle(state.title)
    }
}
