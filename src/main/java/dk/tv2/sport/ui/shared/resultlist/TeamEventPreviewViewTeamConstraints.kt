/*
 * Fits the team view between the status column and the notification view, keeping 8dp from the
 * parent's top and bottom.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TeamEventPreviewViewTeamConstraints(@JvmField val status: ConstrainedLayoutReference,
                                                  @JvmField val notification: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor = status.end)
        scope.top.linkTo(anchor = scope.parent.top, margin = 8.dp)
        scope.bottom.linkTo(anchor = scope.parent.bottom, margin = 8.dp)
        scope.end.linkTo(anchor = notification.start)
        // The width stretches to the space left between the two anchors. For example, a 360dp row
        // has a 60dp status column, and a 48dp-wide notification sits 12dp from the end, so the
        // team view gets 360 − 60 − 48 − 12 = 240dp.
        scope.width = Dimension.fillToConstraints
    }
}
