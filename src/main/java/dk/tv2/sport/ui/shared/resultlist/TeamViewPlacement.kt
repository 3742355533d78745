/*
 * Runs the team view's placement step. The measurer positions each measurable using the placeables
 * stored in placeableMap.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TeamViewPlacement(@JvmField val measurer: Measurer2,
                                @JvmField val measurables: List<Measurable>,
                                @JvmField val placeableMap: MutableMap<Measurable, Placeable>) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // This runs during the placement phase, which comes after measurement has filled
        // placeableMap with the placeables this call uses.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }

}
