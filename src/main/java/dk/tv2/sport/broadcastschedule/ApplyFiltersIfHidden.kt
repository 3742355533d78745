package dk.tv2.sport.broadcastschedule

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue

suspend fun applyFiltersIfHidden(
    modalBottomSheetState: SheetState,
    action: (BroadcastScheduleAction) -> Unit
) {
    // targetValue applies filters as soon as the sheet heads to Hidden.
    if (modalBottomSheetState.targetValue == SheetValue.Hidden) {
        action(BroadcastScheduleAction.ApplyFiltersAction)
    }
}
