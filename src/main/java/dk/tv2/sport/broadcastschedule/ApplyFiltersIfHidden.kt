/*
 * Sends the apply-filters action to the schedule's handler when a bottom sheet is being hidden.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
suspend fun applyFiltersIfHidden(
    modalBottomSheetState: SheetState,
    action: (BroadcastScheduleAction) -> Unit
) {
    // Uses targetValue, so it fires once hiding starts, before the animation ends.
    if (modalBottomSheetState.targetValue == SheetValue.Hidden) {
        action(BroadcastScheduleAction.ApplyFiltersAction)
    }
}
