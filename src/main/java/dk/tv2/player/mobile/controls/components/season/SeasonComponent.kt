/*
 * Shows the season button only while the season is non-empty, and sets its title and click
 * listener from the season in the rendered state. Nothing is bound up front, so the button is
 * wired only through renderState.
 */
package dk.tv2.player.mobile.controls.components.season

import android.view.View
import android.widget.TextView
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent
import dk.tv2.player.mobile.controls.isEmpty

internal class SeasonComponent : BaseControlsComponent() {
    override fun bindView(view: View?, controls: MobileControls) {
        //ignore
    }

    override fun renderState(newState: ControlsState) {
        // Visibility is set on every render, before the equality check, so an empty season hides
        // the button even when the season has not changed.
        containerView.findViewById<TextView>(R.id.seasonButton)?.visibility = if (newState.season.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (newState.season == state.season) return
        // The listener captures this newState snapshot. It is replaced only when a different
        // season arrives.
        containerView.findViewById<TextView>(R.id.seasonButton)?.setOnClickListener(
            SeasonClickListener(
                newState
            )
        )
        containerView.findViewById<TextView>(R.id.seasonButton)?.text = newState.season.title
    }
}
