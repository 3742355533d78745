/*
 * Gives an item's info view its ConstraintLayout rules, pinning it to the parent's bottom-end
 * corner.
 */
package dk.tv2.sport.broadcastschedule

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem

class InfoViewConstraints(private val item: BroadcastContentItem) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // Only items of type 2 show it; Invisible still keeps the view's space in the layout.
        scope.visibility = if (item.type == 2) Visibility.Visible else Visibility.Invisible
    }
}
