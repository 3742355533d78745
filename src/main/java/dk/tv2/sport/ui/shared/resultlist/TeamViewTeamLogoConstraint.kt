/*
 * Returns a constraint block that places an element after the team logo and centres it vertically
 * in the parent.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TeamViewTeamLogoConstraint(
    private val teamLogo: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) =
        scope.run {
            start.linkTo(teamLogo.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            // Fill-to-constraints stretches the width across the whole span from the logo's end to
            // the parent's end.
            width = Dimension.fillToConstraints
        }
}
