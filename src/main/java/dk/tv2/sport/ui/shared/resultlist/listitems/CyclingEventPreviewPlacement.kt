/*
 * Places the measured children of a constraint layout. The class is a function value over a
 * placement scope, and it passes its measurables and their placeable map to the measurer's
 * performLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.tv2.sport.ui.shared.resultlist.listitems

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class CyclingEventPreviewPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // performLayout is an extension on PlacementScope declared inside Measurer2, so both
            // the measurer and the scope must be receivers here.
            with(measurer) { scope.performLayout(measurables, placeableMap) }
        }
    }
}
