/*
 * Lifecycle for one piece of the player controls: bind it to a view and MobileControls, render
 * each ControlsState, then detach.
 */
package dk.tv2.player.mobile.controls.components

import android.view.View
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import kotlinx.android.extensions.LayoutContainer

interface ControlsComponent : LayoutContainer {
    fun bind(view: View?, controls: MobileControls)

    fun render(newState: ControlsState)

    fun detach()
}
