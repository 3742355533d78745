package dk.tv2.sport.broadcastschedule

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastListingItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderItem
import dk.tv2.android.core.domain.entity.broadcastschedule.TimeHeaderItem
import dk.tv2.sport.broadcastschedule.entity.BottomSheetSportTypes
import dk.tv2.sport.util.compose.getMainActivity
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ShowBottomSheet(
    state: androidx.compose.material3.SheetState,
    onAction: (BroadcastScheduleAction) -> Unit,
    nationalAttendanceState: Boolean,
    sportTypes: ImmutableList<BottomSheetSportTypes>,
    changeDialogVisibility: (Boolean) -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = { changeDialogVisibility(false) },
        modifier = Modifier.wrapContentHeight(),
        sheetState = state,
        dragHandle = {
            BroadcastScheduleDragHandle {
                // Filters are applied only when the drag handle is used. Dismissing by swipe or
                // scrim goes through onDismissRequest, which just hides the sheet.
                onAction(BroadcastScheduleAction.ApplyFiltersAction)
                changeDialogVisibility(false)
            }
        },
        contentWindowInsets = { WindowInsets.safeDrawing },
        content = {
            ModalBottomSheetContentView(
                nationalAttendanceState = nationalAttendanceState,
                sportTypes = sportTypes,
                onAction = onAction
            )
            LaunchedEffect(state.targetValue) {
                // Keyed on targetValue, so this restarts, cancelling any previous run, each time
                // the sheet heads to a new state.
                showSheetTargetEffect(state = state, onAction = onAction)
            }
        }
    )
}

@Composable
private fun ShowListingItem(
    item: BroadcastListingItem,
    context: Context,
    changeDialogVisibility: (Boolean) -> Unit,
    onAction: (BroadcastScheduleAction) -> Unit
) {
    // Each branch casts item to the subtype its viewType implies, so a viewType that doesn't match
    // the item's class throws ClassCastException. Values not listed here render nothing.
    when (item.viewType) {
        3 -> {
            CancelledListingItemView(item as BroadcastContentItem)
        }

        4 -> {
            PastListingItemView(item as BroadcastContentItem)
        }

        // Types 1 and 2 share one view. Only these items resolve the main activity, for opening
        // external links.
        1,
        2 -> {
            ListingItemView(
                item = (item as BroadcastContentItem),
                owner = LocalLifecycleOwner.current,
                onLink = getMainActivity(context)::openExternalLink,
                onNotification = {
                    onAction(
                        BroadcastScheduleAction.SetNotificationAction(item as BroadcastContentItem)
                    )
                },
                changeDialogVisibility = changeDialogVisibility
            )
        }

        0 -> {
            BroadcastScheduleHeaderView(item as HeaderItem)
        }

        5 -> {
            BroadcastScheduleTimeView(item as TimeHeaderItem)
        }

        -1 -> {
            /* Nothing to show for this view type */
        }

    }
}
