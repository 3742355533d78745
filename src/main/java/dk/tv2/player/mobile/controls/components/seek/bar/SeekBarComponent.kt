/*
 * Mirrors the playback position and duration into the seek bar's progress and max, and forwards
 * user drags to the controls. When a drag starts, the controls get seekStarted and the play/pause
 * button is hidden. When it ends, they get seekFinished, the button is shown again, and the final
 * progress is passed to seekTo.
 */
package dk.tv2.player.mobile.controls.components.seek.bar

import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.animateHide
import dk.tv2.player.mobile.controls.animateShow
import dk.tv2.player.mobile.controls.components.BaseControlsComponent
import dk.tv2.player.mobile.utils.seekbar.PlayerSeekBar

internal class SeekBarComponent : BaseControlsComponent() {

    override fun bindView(view: View?, controls: MobileControls) {
        // bindView pushes the current position and duration into the bar before the listener is
        // attached.
        setPosition(state)
        setDuration(state)
        val seekBar: PlayerSeekBar? = containerView.findViewById(R.id.seekBar)
        bindSeekBar(seekBar, controls)
    }

    override fun renderState(newState: ControlsState) {
        // Each field is written only when it differs from the held state, so unchanged values
        // cause no seek bar updates.
        if (newState.position != state.position) {
            setPosition(newState)
        }

        if (newState.duration != state.duration) {
            setDuration(newState)
        }
    }

    private fun bindSeekBar(seekBar: PlayerSeekBar?, controls: MobileControls) {
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress changes during a drag are ignored. The only seek happens when the touch
            // stops.
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, isUser: Boolean) {}
            override fun onStartTrackingTouch(seekbar: SeekBar) {

                // Progress is an Int in the same units as position, widened back to Long for the
                // controls.
                controls.seekStarted(seekbar.progress.toLong())
                containerView.findViewById<ImageButton>(R.id.playPauseButton).animateHide()
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                // seekFinished is reported before seekTo, so the controls learn the drag ended
                // before the seek is issued.
                controls.seekFinished(seekbar.progress.toLong())
                containerView.findViewById<ImageButton>(R.id.playPauseButton).animateShow()
                controls.seekTo(seekbar.progress.toLong())
            }
        })
    }

    private fun setPosition(state: ControlsState) {
        // Position is narrowed with toInt because the seek bar takes Int progress.
        containerView.findViewById<PlayerSeekBar>(R.id.seekBar)?.setProgress(state.position.toInt())
    }

    private fun setDuration(state: ControlsState) {
        containerView.findViewById<PlayerSeekBar>(R.id.seekBar)?.setMax(state.duration.toInt())
    }
}
