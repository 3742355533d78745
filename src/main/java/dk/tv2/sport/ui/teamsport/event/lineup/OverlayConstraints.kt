/*
 * Pins the event overlay to every edge of its parent, so it covers the same area as the shirt
 * icons.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object OverlayConstraints : (ConstrainScope) -> Unit {

    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // The width stretches across the parent's full width.
        constrainScope.width = Dimension.fillToConstraints
    }
}
