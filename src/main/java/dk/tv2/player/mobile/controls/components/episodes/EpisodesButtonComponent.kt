/*
 * Controls the episodes button: a click calls showEpisodes, and the button is visible exactly when
 * the state carries episodes.
 */
package dk.tv2.player.mobile.controls.components.episodes

import android.view.View
import android.widget.TextView
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

internal class EpisodesButtonComponent : BaseControlsComponent() {
    override fun bindView(view: View?, controls: MobileControls) {
        containerView!!
            .findViewById<TextView>(R.id.showRecommendationsButton)
            ?.setOnClickListener { controls.showEpisodes() }
    }

    override fun renderState(newState: ControlsState) {
        // A non-null value updates the button only when it differs from the last one, while null
        // hides it on every render, even when it was already null.
        if (newState.episodes != null) {
            if (newState.episodes != state.episodes) {
                showEpisodesButton(newState)
            }
        } else {
            showEpisodesButton(newState)
        }
    }

    private fun showEpisodesButton(state: ControlsState) {
        // GONE also removes the button from layout when there are no episodes.
        containerView!!
            .findViewById<TextView>(R.id.showRecommendationsButton)
            ?.visibility = if (state.episodes == null) View.GONE else View.VISIBLE
    }
}
