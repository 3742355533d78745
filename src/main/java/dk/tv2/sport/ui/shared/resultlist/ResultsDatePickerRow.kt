/*
 * Draws a horizontally scrolling row of day cells for choosing which date's results to show. Each
 * cell shows the two lines of getSelectorDay text for its date, and is dimmed unless it equals
 * selectedDate. A tap passes that cell's date to onDateClick, and the row keeps no selection state
 * of its own. The caller has to feed the new date back in as selectedDate, as the preview does
 * with remembered state.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.common.datetime.getRangeUntil
import dk.tv2.android.core.common.datetime.getSelectorDay
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.custom.FontSizes
import dk.tv2.android.core.designsystem.custom.tv2Medium
import dk.tv2.android.core.designsystem.custom.compose.noRippleClickable
import dk.tv2.android.core.designsystem.custom.preview.UiModePreviews

import java.time.LocalDate

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun ResultsDatePickerRow(
    selectedDate: LocalDate,
    onDateClick: (LocalDate) -> Unit,
    dates: ImmutableList<LocalDate>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // The start position is fixed at index 4 whatever selectedDate is, and it only applies when
    // the list state is first created. In the preview, index 4 is the fifth date of the list.
    val state = rememberLazyListState(initialFirstVisibleItemIndex = 4)
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        state = state,
        contentPadding = contentPadding,
    ) {
        // Selection is tested by LocalDate equality, so repeated dates in the list would all be
        // highlighted.
        items(dates.size) {
            ResultsDatePickerRowItem(
                isSelected = selectedDate == dates[it],
                onItemClick = onDateClick,
                date = dates[it],
            )
        }
    }
}

@Composable
private fun ResultsDatePickerRowItem(isSelected: Boolean, onItemClick: (LocalDate) -> Unit, date: LocalDate) {
    // The day text is split on line breaks. The first two parts fill the two Text lines, a missing
    // part becomes empty, and any further parts are not shown.
    val text = getSelectorDay(date).split("\n")
    Column(
        modifier = Modifier
            .size(width = 56.dp, height = 48.dp)
            .alpha(if (isSelected) 1f else 0.33f)
            .noRippleClickable { onItemClick(date) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text.getOrNull(0).orEmpty(),
            style = TextStyle(color = MaterialTheme.TV2ColorScheme.contentPrimary, fontSize = FontSizes.XSmall, fontFamily = tv2Medium),
        )
        Text(
            text = text.getOrNull(1).orEmpty(),
            style = TextStyle(color = MaterialTheme.TV2ColorScheme.contentPrimary, fontSize = FontSizes.XSmall, fontFamily = tv2Medium),
        )
    }
}

@UiModePreviews
@Composable
fun ResultsDatePickerRowPreview() {
    val currentDate = LocalDate.now()
    val dates = getRangeUntil(currentDate.minusDays(6), currentDate.plusDays(7)).toImmutableList()
    // The selection starts at index 7 and is replaced whenever a cell is tapped.
    var selectedDate by remember { mutableStateOf(dates[7]) }

    TV2SportTheme {
        Surface {
            // The status bar insets become padding, which is passed into the row through its
            // modifier.
            Scaffold(contentWindowInsets = WindowInsets.statusBars) {
                ResultsDatePickerRow(
                    modifier = Modifier.padding(it),
                    selectedDate = selectedDate,
                    dates = dates,
                    onDateClick = { selectedDate = it },
                )
            }
        }
    }
}
