/*
 * Pins the shirt number text to every edge of its parent.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object NumberConstraints : (ConstrainScope) -> Unit {

    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // The width spans the whole parent, so the centred text lands in the middle of the shirt.
        constrainScope.width = Dimension.fillToConstraints
    }
}
