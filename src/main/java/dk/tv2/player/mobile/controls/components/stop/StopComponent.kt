/*
 * Keeps the play/stop button's selected flag in step with the playing flag and turns taps into
 * stop or restart calls. bindView attaches the listener and paints the current state. renderState
 * repaints only when the playing flag changes.
 */
package dk.tv2.player.mobile.controls.components.stop

import android.view.View
import android.widget.ImageButton
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

internal class StopComponent : BaseControlsComponent() {

    override fun renderState(newState: ControlsState) {
        if (newState.isPlaying == state.isPlaying) return
        setPlaying(newState)
    }

    override fun bindView(view: View?, controls: MobileControls) {
        // The listener is bound only if containerView contains the button.
        containerView.findViewById<ImageButton>(R.id.playStopButton)
            ?.let { bindPlayStopButton(it, controls) }
        // The selected flag is set after binding, from the state held at bind time.
        setPlaying(state)
    }

    private fun bindPlayStopButton(view: View?, controls: MobileControls) {
        view?.setOnClickListener {
            controls.showControls()
            // The decision uses state at tap time, so a tap stops playback while playing and
            // restarts it otherwise.
            when (state.isPlaying) {
                true -> controls.stop()
                false -> controls.restart()
            }
        }
    }

    private fun setPlaying(state: ControlsState) {
        containerView.findViewById<ImageButton>(R.id.playStopButton)?.isSelected = state.isPlaying
    }
}
