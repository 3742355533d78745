/*
 * Places the notification view directly after the team view and 12dp in from the parent's end
 * edge. Its top and bottom are linked to the parent's top and bottom.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TeamEventPreviewViewNotificationConstraints(@JvmField val teamOne: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // The team view links its end back to this view's start, so the two views are bound to
        // each other along the row.
        scope.start.linkTo(anchor = teamOne.end)
        scope.end.linkTo(anchor = scope.parent.end, margin = 12.dp)
        scope.top.linkTo(anchor = scope.parent.top)
        scope.bottom.linkTo(anchor = scope.parent.bottom)
    }
}
