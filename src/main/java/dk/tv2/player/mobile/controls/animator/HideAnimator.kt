/*
 * Stateless Animator singleton that calls animateHide on each view in list order; an empty list
 * does nothing.
 */
package dk.tv2.player.mobile.controls.animator

import android.view.View
import dk.tv2.player.mobile.controls.animateHide

internal object HideAnimator : Animator {
    override fun start(views: List<View>) {
        views.forEach { it.animateHide() }
    }
}
