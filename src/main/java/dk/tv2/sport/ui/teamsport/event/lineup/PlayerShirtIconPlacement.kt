/*
 * Placement lambda that lays out children that are already measured by passing the measurables and
 * their placeable map to the measurer's performLayout inside the given placement scope.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class PlayerShirtIconPlacement(
    private val measurer: Measurer2, 
    private val measurables: List<Measurable>, 
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}
