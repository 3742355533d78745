/*
 * Runs the preview row's placement step. It hands the placement scope, the measurables and the map
 * of already-measured placeables to the measurer.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TeamEventPreviewViewPlacement(@JvmField val measurer: Measurer2,
                                            @JvmField val measurables: List<Measurable>,
                                            @JvmField val placeableMap: MutableMap<Measurable, Placeable>) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // with(measurer) is required because performLayout is an extension on PlacementScope that
        // is declared inside the measurer.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }

}
