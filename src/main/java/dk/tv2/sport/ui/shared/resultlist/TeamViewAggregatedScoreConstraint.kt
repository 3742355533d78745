/*
 * Returns a constraint block that places an element right after the aggregated score's end and
 * centres it vertically in the parent.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TeamViewAggregatedScoreConstraint(
    private val aggregatedScore: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) =
        scope.run {
            start.linkTo(aggregatedScore.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
}
