/*
 * Shows a live cycling race's groups as a horizontal, scrollable strip of cards.
 * CyclingEventLiveGroupsView passes each group to LivegroupItem with its list index, and the group
 * at index 0 is treated as the leader. The leader card shows its rider count, the distance left to
 * the finish and a flag icon. Every other card shows its position and a formatted time gap. The
 * two private formatters turn raw integers into these labels and return an empty string for zero
 * or negative input.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventLiveGroups
import dk.tv2.android.core.sharedsport.domain.entity.cycling.Jersey
import dk.tv2.android.core.sharedsport.domain.entity.cycling.Livegroup
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.sport.R
import dk.tv2.sport.ui.cycling.event.JerseyIcon

@Composable
fun CyclingEventLiveGroupsView(
    liveGroupsData: CyclingEventLiveGroups,
    modifier: Modifier = Modifier,
) {
    val livegroups = liveGroupsData.livegroups
    // Because reverseLayout is true, item 0 (the leader) is placed at the end edge, and later
    // groups line up toward the start. The caller's modifier is chained after the fixed fill and
    // padding.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 8.dp)
            .then(modifier),
        reverseLayout = true,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
    ) {
        // Leadership depends only on list position, so the list is expected to be ordered from the
        // front of the race backwards.
        itemsIndexed(livegroups) { index, item ->
            val isLeader = index == 0
            LivegroupItem(
                index = index,
                livegroup = item,
                isLeader = isLeader,
                timeToNextGroup = if (!isLeader && item.distanceToGroup > 0) {
                    formatTimeGap(item.distanceToGroup)
                } else ""
            )
        }
    }
}

@Composable
private fun LivegroupItem(
    index: Int,
    livegroup: Livegroup,
    isLeader: Boolean,
    timeToNextGroup: String,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(horizontal = 4.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Fall back to the riders' jerseys when the group has none of its own
                    val jerseys = livegroup.jerseys.ifEmpty {
                        livegroup.participants.flatMap { it.jersey }.distinct()
                    }
                    // Only the leader gets a grey plain placeholder jersey when no jerseys are
                    // found. A non-leader with no jerseys shows no icon in this row.
                    if(jerseys.isEmpty() && isLeader) JerseyIcon(jersey = Jersey("#808080", style = "PLAIN"))
                    else jerseys.forEach { JerseyIcon(jersey = it) }
                }
                Spacer(Modifier.height(4.dp))
                // For the leader the rider count is appended, so a group named "Peloton" with 40
                // participants reads "Peloton (40)".
                TV2Text(
                    text = if (isLeader) "${livegroup.name} (${livegroup.participants.size})" else livegroup.name ,
                    modifier = Modifier.padding(top = 2.dp),
                    style = TV2TextStyle.Body(fontSize = FontSize.SmallX),
                    color = MaterialTheme.TV2ColorScheme.contentPrimary,
                    maxLines = 1,
                )
                // The leader's second line is its distance to the finish in kilometres. Other
                // groups show the gap string computed by the caller, which may be empty.
                TV2Text(
                    text = if (isLeader) formatDistanceToGoal(livegroup.distanceToGoal) else timeToNextGroup,
                    style = TV2TextStyle.Marker(fontSize = FontSize.Small),
                    color = if (isLeader) MaterialTheme.TV2ColorScheme.contentSecondary else MaterialTheme.TV2ColorScheme.contentPrimary,
                )
            }
            Row (verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                // Non-leaders show their 1-based position, so index 2 is labelled "3".
                if (!isLeader){
                    TV2Text(
                        text = (index + 1).toString(),
                        style = TV2TextStyle.Heading(fontSize = FontSize.Medium),
                        color = MaterialTheme.TV2ColorScheme.contentSecondary
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_swap_arrows),
                        contentDescription = "Arrow to next group",
                        modifier = Modifier
                            .size(16.dp)
                            .padding(horizontal = 2.dp),
                        tint = MaterialTheme.TV2ColorScheme.contentSecondary,
                    )
                }else{
                    // The leader's label is fixed at "1", which matches index + 1 for index 0.
                    TV2Text(
                        text = "1",
                        style = TV2TextStyle.Heading(fontSize = FontSize.Medium),
                        color = MaterialTheme.TV2ColorScheme.contentPrimary
                    )
                    Icon(
                        painter = painterResource(R.drawable.chequered_flag),
                        contentDescription = "Arrow to next group",
                        modifier = Modifier
                            .size(16.dp)
                            .padding(horizontal = 2.dp),
                        tint = MaterialTheme.TV2ColorScheme.contentPrimary,
                    )
                }
            }
        }
    }
}

/**
 * Splits the seconds into whole minutes and remaining seconds, padding the seconds to two digits.
 * For example, 75 gives +1'15" and 605 gives +10'05".
 */
private fun formatTimeGap(seconds: Int): String {
    if (seconds <= 0) return ""
    val mins = seconds / 60
    val secs = seconds % 60
    return "+${mins}'${secs.toString().padStart(2, '0')}\""
}

/**
 * Converts metres to kilometres with one decimal place. For example, 12345 gives "12.3 km".
 * String.format uses the default locale, so the decimal separator can be a comma.
 */
private fun formatDistanceToGoal(meters: Int): String {
    if (meters <= 0) return ""
    val km = meters / 1000.0
    return "%.1f km".format(km)
}

/**
 * The preview builds three groups that set only their jerseys. The second group has five jerseys,
 * which exercises a wide card.
 */
@Preview
@Composable
private fun CyclingEventLiveGroupsViewPreview() {
    val jerseys1 = listOf(
        Jersey("#FFFF00", style = "PLAIN"),

        )
    val jerseys2 = listOf(
        Jersey("#FFFF00", style = "PLAIN"),
        Jersey("#00FF00", style = "PLAIN"),
        Jersey("#FF0000", style = "DOTTED"),
        Jersey("#0000FF", "#00FF00", "PLAIN"),
        Jersey("#FFFFFF", style = "PLAIN")
    )
    val jerseys3 = listOf(
        Jersey("#FF0000", style = "DOTTED"),
    )
    val testGroups = CyclingEventLiveGroups(
        eventId = "tdf2024",
        eventState = EventStateEnum.INPROGRESS,
        livegroups = listOf(
            Livegroup(
                jerseys = jerseys1
            ),
            Livegroup(
                jerseys = jerseys2
            ),
            Livegroup(
                jerseys = jerseys3
            ),
        ),
        type = SportViewItemType.BANNERGROUP,
        uuid = "123",
    )
    // The preview is wrapped in MaterialTheme so that the MaterialTheme colour lookups inside the
    // items resolve.
    MaterialTheme {
        CyclingEventLiveGroupsView(liveGroupsData = testGroups)
    }
}
