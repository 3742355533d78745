package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.custom.error.NoContentView
import dk.tv2.android.core.designsystem.getTV2ColorScheme
import dk.tv2.sport.broadcastschedule.entity.BottomSheetSportTypes
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleState
import kotlinx.collections.immutable.ImmutableList

@Composable
private fun ErrorScreen(
    reload: () -> Unit = {},
) {
    NoContentView(reload = reload)
}

@Composable
fun StructuredContentTvListingView(
    lazyListState: LazyListState,
    state: BroadcastScheduleState.Success,
    nationalAttendanceState: Boolean,
    sportTypes: ImmutableList<BottomSheetSportTypes>,
    action: (BroadcastScheduleAction) -> Unit,
) {
    TV2SportTheme {
        val context = LocalContext.current
        // With skipPartiallyExpanded, the sheet has no half-open state and opens straight to full
        // height.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
        // rememberSaveable keeps both flags across configuration changes, so an open sheet or
        // dialog is shown again after recreation.
        val isBottomSheetVisible = rememberSaveable { mutableStateOf(false) }
        // This flag is separate from the sheet flag, so the dialog and the sheet can be visible at
        // the same time.
        val isDialogVisible = rememberSaveable { mutableStateOf(false) }
        if (isDialogVisible.isDialogVisible) {
            val onDialogVisibilityChange: (Boolean) -> Unit =
                remember(isDialogVisible) { { isShowing -> isDialogVisible.changeDialogVisibility(isShowing) } }
            ShowPermissionDialog(
                onDialogVisibilityChange,
            )
        }
        if (isBottomSheetVisible.isBottomSheetVisible) {
            val onBottomSheetVisibilityChange: (Boolean) -> Unit =
                remember(isBottomSheetVisible) { { isShowing -> isBottomSheetVisible.changeBottomSheetVisibility(isShowing) } }
            ShowBottomSheet(
                sheetState,
                action,
                nationalAttendanceState,
                sportTypes,
                onBottomSheetVisibilityChange,
            )
        }
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.getTV2ColorScheme().surfacePrimary)
                .padding(12.dp),
        ) {
            // This only ever opens the sheet; closing it goes through
            // onBottomSheetVisibilityChange.
            val onFilterClick: () -> Unit =
                remember(isBottomSheetVisible) { { isBottomSheetVisible.setBottomSheetVisible(true) } }
            FilterItem(
                onFilterClick,
            )
            LazyColumn(
                Modifier.fillMaxSize(),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                state.data.forEach { listingData ->
                    item {
                        // Each item remembers its own callback, but all of them write to the same
                        // dialog flag.
                        val onDialogVisibilityChange: (Boolean) -> Unit =
                            remember(isDialogVisible) { { isShowing -> isDialogVisible.changeDialogVisibility(isShowing) } }
                        ShowListingItem(
                            listingData,
                            context,
                            onDialogVisibilityChange,
                            action,
                        )
                    }
                }
            }
        }
    }
}

/**
 * These helpers apply to any MutableState<Boolean>. The dialog and sheet versions do the same
 * thing and differ only by name.
 */
private fun MutableState<Boolean>.setDialogVisible(isDialogVisible: Boolean) {
    value = isDialogVisible
}

private val MutableState<Boolean>.isDialogVisible
    get() = value

private fun MutableState<Boolean>.setBottomSheetVisible(isBottomSheetVisible: Boolean) {
    value = isBottomSheetVisible
}

private val MutableState<Boolean>.isBottomSheetVisible
    get() = value

/**
 * This writes to whichever state it is called on, so the receiver decides which view is toggled.
 */
internal fun MutableState<Boolean>.changeDialogVisibility(
    isDialogVisible: Boolean,
) {
    setDialogVisible(isDialogVisible)
}

internal fun MutableState<Boolean>.changeBottomSheetVisibility(
    isBottomSheetVisible: Boolean,
) {
    setBottomSheetVisible(isBottomSheetVisible)
}
