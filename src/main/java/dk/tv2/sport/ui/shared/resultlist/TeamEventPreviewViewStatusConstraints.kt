/*
 * Places the status column against the parent's start edge at a fixed 60dp width. Its top and
 * bottom are linked to the parent's top and bottom.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object TeamEventPreviewViewStatusConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor = scope.parent.start)
        scope.top.linkTo(anchor = scope.parent.top)
        scope.bottom.linkTo(anchor = scope.parent.bottom)
        scope.width = Dimension.value(60.dp)
    }
}
