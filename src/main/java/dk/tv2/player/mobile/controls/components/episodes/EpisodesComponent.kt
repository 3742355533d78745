/*
 * Hosts the episode recommendations list. The close button calls hideEpisodes, the list gets
 * horizontal item offsets, and the episodes value from ControlsState becomes the RecyclerView
 * adapter, so a null value clears the list.
 */
package dk.tv2.player.mobile.controls.components.episodes

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent
import dk.tv2.player.mobile.utils.decorator.HorizontalItemsOffsetDecoration

internal class EpisodesComponent : BaseControlsComponent() {
    override fun bindView(view: View?, controls: MobileControls) {
        bindCloseRecommendationsButton(
            containerView!!.findViewById<ImageButton>(R.id.closeRecommendationsButton),
            controls
        )
        containerView!!
            .findViewById<RecyclerView>(R.id.recommendationsRecyclerView)
            ?.addItemDecoration(HorizontalItemsOffsetDecoration())
        // Shows the episodes from the state held at bind time, before any render.
        setRecommendations(state)
    }

    override fun renderState(newState: ControlsState) {
        // Replaces the adapter only when episodes differs from the previous state's value.
        if (newState.episodes != state.episodes) {
            setRecommendations(newState)
        }
    }

    private fun bindCloseRecommendationsButton(view: View?, controls: MobileControls) {
        view?.setOnClickListener { controls.hideEpisodes() }
    }

    private fun setRecommendations(newState: ControlsState) {
        containerView!!.findViewById<RecyclerView>(R.id.recommendationsRecyclerView)?.adapter = newState.episodes
    }
}
