package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dk.tv2.android.core.common.string.titlecase
import dk.tv2.sport.R
import dk.tv2.sport.broadcastschedule.entity.BottomSheetSportTypes
import kotlinx.collections.immutable.ImmutableList

@Composable
private fun ModalBottomSheetContentView(
    nationalAttendance: Boolean,
    sportTypes: ImmutableList<BottomSheetSportTypes>,
    onAction: (BroadcastScheduleAction) -> Unit,
) {
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .padding(top = 24.dp, bottom = 48.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.End)
                .padding(bottom = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            ChooseSportsTextView(modifier = Modifier.weight(1f))
            // Remembered per onAction so recompositions reuse the same click lambda.
            ClearFiltersButton(
                modifier = Modifier.align(Alignment.CenterVertically),
                onClick = remember(onAction) {
                    { onAction(BroadcastScheduleAction.RemoveFiltersAction) }
                },
            )
        }
        LazyColumn(
            state = listState,
        ) {
            item {
                ListingSelectorRow(
                    title = stringResource(R.string.broadcast_schedule_national_attendance_title),
                    isSelected = nationalAttendance,
                    selectedOnChange = remember(onAction) {
                        { onAction(BroadcastScheduleAction.SetNationalAttendanceAction(it)) }
                    },
                )
            }

            // Positions here are shifted by one because the national attendance row comes first.
            items(sportTypes.size) { index ->
                val item = sportTypes[index]
                ListingSelectorRow(
                    title = item.getTitle(),
                    isSelected = item.selected,
                    selectedOnChange = remember(onAction, index, item) {
                        {
                            // Sends the inverted current state, so each tap flips the row; the
                            // index points into sportTypes, not into LazyColumn positions.
                            onAction(
                                BroadcastScheduleAction.SetItemSelectedAction(
                                    index,
                                    !item.selected,
                                ),
                            )
                        }
                    },
                )
            }
        }
    }
}

@Composable
private fun ChooseSportsTextView(modifier: Modifier = Modifier) {
    // The caller's modifier is chained after this fill and padding, so a weight passed from the
    // Row still applies.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 20.dp)
            .then(modifier),
        text = stringResource(R.string.broadcast_schedule_choose_subjects_for_schedule),
        fontSize = 12.sp,
        textAlign = TextAlign.Start,
    )
}

/**
 * For numberOfElements 12 the title ends in "(12)", with no space before the parenthesis.
 */
private fun BottomSheetSportTypes.getTitle() = "${sportType.titlecase()}($numberOfElements)"
