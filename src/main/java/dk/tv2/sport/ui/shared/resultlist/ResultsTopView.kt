/*
 * Draws a full-width white column with a chip row stacked above a date-picker row, and turns each
 * selection into a ResultListAction passed to one onAction callback. The view holds no state of
 * its own: the caller supplies the selected chip, the selected date and the date list, and must
 * feed any change back in. The preview builds that input around today's date.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Surface
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.common.datetime.getRangeUntil
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.custom.tabs.ChipType

import java.time.LocalDate

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun ResultsTopView(
    selectedChipType: ChipType,
    selectedDate: LocalDate,
    dates: ImmutableList<LocalDate>,
    onAction: (ResultListAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained after the white background, so any padding it adds, such as
    // the preview's status-bar inset, sits inside the white area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each chip the row reports is wrapped in ChipSelectedAction before it reaches onAction.
        ResultsChipRow(
            selectedChipType,
            { onAction(ResultListAction.ChipSelectedAction(it)) },
            Modifier,
            contentPadding = PaddingValues(start = 12.dp)
        )
        // The picker gets 12dp side padding and 8dp above and below; each chosen date is wrapped
        // in DateSelectedAction.
        ResultsDatePickerRow(
            selectedDate,
            { onAction(ResultListAction.DateSelectedAction(it)) },
            dates,
            modifier = Modifier
                .padding(top = 8.dp, bottom = 8.dp, start = 12.dp, end = 12.dp)
        )
    }
}

@Preview
@Composable
fun ResultsTopViewPreview() {
    val date = LocalDate.now()
    val list = date
        .minusDays(6)
        .getRangeUntil(date.plusDays(7))
        .toImmutableList()
    // Indexing entry 7 needs the range to hold at least eight dates.
    val selectedDate = remember { mutableStateOf(list[7]) }
    val type = remember { mutableStateOf(ChipType.SPORT_STAR) }
    TV2SportTheme {
        Surface {
            // The scaffold's top inset is forwarded as top padding, keeping the content below the
            // status bar.
            Scaffold(contentWindowInsets = WindowInsets.statusBars) { paddingValues ->
                ResultsTopView(
                    type.value,
                    selectedDate.value,
                    list,
                    {},
                    modifier = Modifier.padding(top = paddingValues.calculateTopPadding())
                )
            }
        }
    }
}
