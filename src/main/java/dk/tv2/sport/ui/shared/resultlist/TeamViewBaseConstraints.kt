/*
 * Anchors the base score to the parent's start edge, with its top and bottom linked to the
 * parent's. It is shown only when both teams have a score.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility
import dk.tv2.android.core.sharedsport.domain.entity.results.Team

internal class TeamViewBaseConstraints(@JvmField val p1: Team,
                                      @JvmField val p2: Team) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start);
        scope.top.linkTo(scope.parent.top);
        scope.bottom.linkTo(scope.parent.bottom);
        val scoreOne: String? = p1.score
        val scoreTwo: String? = p2.score
        // If either score is null the element becomes Gone, so a match where only one side has a
        // score shows no base score and it takes no space.
        scope.visibility = if (scoreOne != null && scoreTwo != null) Visibility.Visible else Visibility.Gone
    }

}
