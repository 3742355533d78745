/*
 * Shows or hides the cast route button from isCastAvailable, and registers the button with the
 * Cast framework when bound.
 */
package dk.tv2.player.mobile.controls.components.cast

import android.content.Context
import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent

internal class CastComponent : BaseControlsComponent() {
    override fun bindView(view: View?, controls: MobileControls) {
        val button: MediaRouteButton = containerView!!.findViewById<MediaRouteButton>(R.id.mediaRouteButton)!!
        val context: Context = button.context
        // The Cast framework setup receives the application context derived from the button's own
        // context, together with the same button looked up again.
        CastButtonFactory.setUpMediaRouteButton(
            context.applicationContext,
            containerView!!.findViewById<MediaRouteButton>(R.id.mediaRouteButton)!!
        )
    }

    override fun renderState(newState: ControlsState) {
        // Visibility changes only when the flag flips; for example, true after true does nothing,
        // and the false that detach sends hides a visible button.
        if (newState.isCastAvailable != state.isCastAvailable) {
            showCastButton(newState)
        }
    }

    private fun showCastButton(newState: ControlsState) {
        // A missing button is skipped by the safe call, but a collected container still throws.
        containerView!!
            .findViewById<MediaRouteButton>(R.id.mediaRouteButton)
            ?.apply { visibility = if (newState.isCastAvailable) View.VISIBLE else View.GONE }
    }
}
