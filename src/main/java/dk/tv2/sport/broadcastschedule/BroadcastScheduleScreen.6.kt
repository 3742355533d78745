package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.preview.UiModePreviews
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderType
import dk.tv2.sport.R
import dk.tv2.sport.broadcastschedule.entity.BottomSheetSportTypes
import kotlinx.collections.immutable.persistentListOf

// Shows "team one vs team two" when both teams are known, otherwise the broadcast title.
@Composable
internal fun getTitleEnd(
    item: BroadcastContentItem,
) : String {
    // isNotBlank treats a whitespace-only team name as missing, so one such name is enough to show
    // the title instead.
    return if (
        item.broadcastItem.teamOne.isNotBlank() && item.broadcastItem.teamTwo.isNotBlank()
    ) stringResource(
        id = R.string.team_vs_team,
        item.broadcastItem.teamOne, item.broadcastItem.teamTwo
    )
    else item.broadcastItem.title
}

@Composable
private fun getDayString(
    item: HeaderItem,
) : String {
    // Only these three header types get a localized day word; any other type shows the header's
    // own title unchanged.
    return when (item.headerType) {
        HeaderType.YESTERDAY -> stringResource(id = R.string.broadcast_schedule_yesterday)
        HeaderType.TODAY -> stringResource(id = R.string.broadcast_schedule_today)
        HeaderType.TOMORROW -> stringResource(id = R.string.broadcast_schedule_tomorrow)
        else -> item.title
    }
}

@Composable
private fun FilterItem(onAddFiltersClicked: () -> Unit) {
    // The click handler is on the full-width row, so tapping the text or empty space opens the
    // filters, not just the icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAddFiltersClicked() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 32dp circle draws a background behind the 18dp icon, leaving a 7dp ring on each
        // side.
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(MaterialTheme.TV2ColorScheme.neutral400, CircleShape)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_sliders),
                contentDescription = "Indstilllinger ikon",
                modifier = Modifier
                    .size(18.dp)
            )
        }
        // weight(1f) gives the label all width left after the 32dp circle, so long text wraps
        // instead of pushing the row wider.
        Text(
            text = stringResource(id = R.string.broadcast_schedule_filter_schedule),
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f)
        )
    }
}

/**
 * Both bounds are strict, so the check is false at exactly the start or end millisecond. The clock
 * is read twice, so the two comparisons can see slightly different times.
 */
private fun isInTimeRange(item: BroadcastContentItem): Boolean {
    return System.currentTimeMillis() < item.broadcastItem.endTime && System.currentTimeMillis() > item.broadcastItem.startTime
}

@Composable
@UiModePreviews
fun InfoViewPreview() {
    val item = getBroadcastContentItem()
    InfoView(item, {})
}

@Composable
@UiModePreviews
private fun ModalBottomSheetContentViewPreview() {
    val item = persistentListOf(
        BottomSheetSportTypes("E-SPORT", 9, true),
        BottomSheetSportTypes("FODBOLD", 9, true),
        BottomSheetSportTypes("HÅNDBOLD", 9, true),
        BottomSheetSportTypes("BASKETBALL", 9, true),
        BottomSheetSportTypes("BADMINTON", 9, true),
    )
    ModalBottomSheetContentView(
        true,
        item,
        {}
    )
}

private fun getBroadcastContentItem(): BroadcastContentItem {
    return BroadcastContentItem(
        4,
        getBroadcastItem(),
        "I dag",
        false
    )
}

private fun getBroadcastItem(): BroadcastItem {
    return BroadcastItem(
        "1234",
        false,
        false,
        "TV2SPORT",
        "SPORT",
        "https://images.example/gfx/logos/png/sport_3x.png",
        "https://play.example/live/",
        1709485000000,
        "Sendes natten til søndag",
        false,
        "TENNIS",
        1709463600000,
        "",
        "",
        "Kamp titel",
        "Runde 2",
        "Serie A"
    )
}

private fun getBroadcastItem1(): BroadcastItem {
    return BroadcastItem(
        "1234",
        false,
        true,
        "TV2SPORT",
        "SPORT",
        "https://images.example/gfx/logos/png/sport_3x.png",
        "https://play.example/live/",
        1710347845000,
        "Sendes natten til søndag",
        true,
        "TENNIS",
        1709463600000,
        "",
        "",
        "Kamp titel",
        "Runde 2",
        "Serie A"
    )
}
