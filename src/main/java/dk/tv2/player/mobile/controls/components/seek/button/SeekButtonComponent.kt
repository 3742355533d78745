/*
 * Wires the skip-backward and skip-forward buttons to seek by a fixed step from the current
 * position. Each tap computes its target from the component's state at tap time and seeks only
 * when that target lies inside the media. renderState does nothing, because the buttons have no
 * look that depends on state.
 */
package dk.tv2.player.mobile.controls.components.seek.button

import android.view.View
import android.widget.ImageButton
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

internal class SeekButtonComponent : BaseControlsComponent() {
    companion object {
        /**
         * Step in the same units as state.position. Backward taps pass it negated.
         */
        private const val SKIP_DURATION = 15000L
    }

    override fun bindView(view: View?, controls: MobileControls) {
        val skipBackwardButton: ImageButton? = containerView.findViewById(R.id.skipBackwardButton)
        val skipForwardButton: ImageButton? = containerView.findViewById(R.id.skipForwardButton)
        bindSeekButton(
            skipBackwardButton,
            skipForwardButton,
            controls
        )
    }

    override fun renderState(newState: ControlsState) {
        //Ignore
    }

    private fun bindSeekButton(
        skipBackwardButton: ImageButton?,
        skipForwardButton: ImageButton?,
        controls: MobileControls
    ) {
        skipBackwardButton?.setOnClickListener {
            skipDuration(
                -SKIP_DURATION,
                controls
            )
        }
        skipForwardButton?.setOnClickListener {
            skipDuration(
                SKIP_DURATION,
                controls
            )
        }
    }

    /**
     * For example, with duration 60000 and position 50000, forward gives 65000, which is out of
     * range, so nothing happens. Backward gives 35000, which triggers seekTo(35000).
     */
    private fun skipDuration(skipDuration: Long, controls: MobileControls) {
        if (canSkip(skipDuration)) {
            controls.seekTo(state.position + skipDuration)
        }
    }

    private fun canSkip(skipDuration: Long): Boolean {
        // The range is 1 until duration, so a target of 0 or below is rejected, and so is a target
        // equal to or past the duration.
        return (1 until state.duration).contains(state.position + skipDuration)
    }
}
