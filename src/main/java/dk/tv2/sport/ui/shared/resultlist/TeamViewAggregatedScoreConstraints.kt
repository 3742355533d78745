/*
 * Places the aggregated score right after the given score reference, with its top and bottom
 * linked to the parent's. It is shown only when both teams have an aggregated score.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility
import dk.tv2.android.core.sharedsport.domain.entity.results.Team

internal class TeamViewAggregatedScoreConstraints(@JvmField val score: ConstrainedLayoutReference,
                                                 @JvmField val p1: Team,
                                                 @JvmField val p2: Team) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(score.end);
        scope.top.linkTo(scope.parent.top);
        scope.bottom.linkTo(scope.parent.bottom);
        val aggregatedScoreOne: String? = p1.aggregatedScore
        val aggregatedScoreTwo: String? = p2.aggregatedScore
        // One null on either side is enough to hide it. For example, "2" paired with null gives
        // Gone, and Gone, unlike Invisible, takes up no space in the layout.
        scope.visibility = if (aggregatedScoreOne != null && aggregatedScoreTwo != null) Visibility.Visible else Visibility.Gone
    }

}
