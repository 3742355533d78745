/*
 * Pins the tinted shirt fill icon to all four parent edges, so the outline drawn later sits
 * exactly over it.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ShirtFillConstraints : (ConstrainScope) -> Unit {

    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // The width fills the space between the start and end links.
        constrainScope.width = Dimension.fillToConstraints
    }
}
