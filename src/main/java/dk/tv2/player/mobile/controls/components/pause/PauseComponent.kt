/*
 * Keeps the play/pause button's selected flag in step with the playing flag and turns taps on it
 * into pause or resume calls. bindView paints the current state and attaches the click listener.
 * renderState then repaints only when the playing flag changes.
 */
package dk.tv2.player.mobile.controls.components.pause

import android.view.View
import android.widget.ImageButton
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

internal class PauseComponent : BaseControlsComponent() {

    /**
     * The button is looked up in containerView. The view argument is not used.
     */
    override fun bindView(view: View?, controls: MobileControls) {
        setPlaying(state)
        val playPauseButton: ImageButton? = containerView.findViewById(R.id.playPauseButton)
        bindPlayPauseButton(playPauseButton, controls)
    }

    override fun renderState(newState: ControlsState) {
        // Re-rendering with an unchanged playing flag leaves the button as it is.
        if (newState.isPlaying == state.isPlaying) return
        setPlaying(newState)
    }

    private fun bindPlayPauseButton(button: View?, controls: MobileControls) {
        button?.setOnClickListener {
            controls.showControls()
            // The click reads state when the tap happens, not when the listener was bound, so it
            // acts on the latest state the component holds.
            when (state.isPlaying) {
                true -> controls.pause()
                false -> controls.resume()
            }
        }
    }

    private fun setPlaying(state: ControlsState) {
        containerView.findViewById<ImageButton>(R.id.playPauseButton)?.isSelected = state.isPlaying
    }
}
