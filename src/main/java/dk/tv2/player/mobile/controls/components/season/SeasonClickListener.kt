package dk.tv2.player.mobile.controls.components.season

import android.view.View
import dk.tv2.player.mobile.controls.ControlsState

/**
 * Runs the season selector's callback of the state it was made for.
 */
internal class SeasonClickListener(private val state: ControlsState) : View.OnClickListener {
    override fun onClick(view: View?) = state.season.clickCallback()
}
