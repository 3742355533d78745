/*
 * Shows a cycling event's checkpoints as a horizontally scrolling row of tappable chips, with a
 * table of participants for the chosen checkpoint below it. One saved integer holds the selected
 * chip's position in the list. Tapping a chip writes to that integer, which recolours the chips
 * and swaps the table's data on the next recomposition.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.Checkpoint
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpointsList
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import dk.tv2.sport.ui.cycling.event.CyclingCheckpointIcon
import dk.tv2.sport.ui.shared.table.GenericTableView

@Composable
fun CyclingEventCheckpointListView(checkpointList: CyclingEventCheckpointsList, modifier: Modifier = Modifier) {
    // Holds the selected checkpoint's position in the list, starting at 0. Because it is saved
    // with rememberSaveable, it survives configuration changes. It is not reset when
    // checkpointList changes, so it can point past the end of a shorter list.
    val selectedCheckpoint = rememberSaveable { mutableIntStateOf(0) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Horizontal scrolling lets any number of chips fit on one line. The 12 dp padding sits
        // outside the scroll, so it stays fixed while the chips move.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The loop index is used both to set the selection and to test it, so it must be the
            // checkpoint's position in the same list that the table reads from further down.
            for ((index, checkpoint) in checkpointList.checkpoints.withIndex()) {
                // Tapping anywhere in this wrapper selects the checkpoint, not only the pill
                // inside it.
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .clickable { selectedCheckpoint.intValue = index },
                ) {
                    // Modifier order decides what is drawn. The grey pill is drawn first, then the
                    // black pill on top when the chip is selected. The padding comes after both
                    // backgrounds, so it falls inside the coloured shape rather than around it.
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .clickable { selectedCheckpoint.intValue = index }
                            .background(
                                color = MaterialTheme.TV2ColorScheme.surfaceSecondary,
                                shape = RoundedCornerShape(50.dp),
                            )
                            // The selected checkpoint gets a black pill on top
                            .then(
                                if (selectedCheckpoint.intValue == index) {
                                    Modifier.background(
                                        color = Color.Black,
                                        shape = RoundedCornerShape(50.dp),
                                    )
                                } else {
                                    // Leaving the modifier empty keeps the grey pill visible for
                                    // unselected chips.
                                    Modifier
                                },
                            )
                            .padding(vertical = 4.dp, horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Reading the state here makes this chip recompose whenever the selection
                        // changes. When the chip is selected, the contrast colour keeps the text
                        // readable on the black pill.
                        val isSelected = selectedCheckpoint.intValue == index

                        CyclingCheckpointIcon(
                            checkpoint.checkpointType,
                            checkpoint.letter,
                        )
                        Column {
                            TV2Text(
                                text = checkpoint.name,
                                textStyle = TV2TextStyle.Marker(FontSize.Small),
                                textColor = if (isSelected) MaterialTheme.TV2ColorScheme.contentContrast else MaterialTheme.TV2ColorScheme.contentPrimary,
                            )
                            // The distance is formatted straight from the value's toString, so a
                            // distance of 132.0 shows as "132.0 km".
                            TV2Text(
                                text = "${checkpoint.distance} km",
                                textStyle = TV2TextStyle.Marker(FontSize.SmallX),
                                textColor = if (isSelected) MaterialTheme.TV2ColorScheme.contentContrast else MaterialTheme.TV2ColorScheme.contentPrimary,
                            )
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(18.dp))
        // This guard is needed because an empty list has a lastIndex of -1. The clamp below would
        // then produce index -1 and indexing would throw.
        if (checkpointList.checkpoints.isNotEmpty()) {
            // The clamp keeps a saved index inside the current list. For example, a saved index of
            // 4 with three checkpoints becomes 2, so the last checkpoint's participants are shown.
            GenericTableView(
                checkpointList.checkpoints[selectedCheckpoint.intValue.coerceAtMost(checkpointList.checkpoints.lastIndex)].participants,
            )
        }
    }
}

@Preview
@Composable
private fun CyclingEventCheckpointListViewPreview() {
    // Renders two checkpoints with empty participant tables, so the preview exercises the chip row
    // and the selection state rather than table content.
    CyclingEventCheckpointListView(
        checkpointList = CyclingEventCheckpointsList(
            screenName = "",
            checkpoints = listOf(
                Checkpoint(
                    checkpointType = "sprint_points",
                    distance = 132.0,
                    letter = "S",
                    name = "Sprint Point",
                    participants = GenericTable(type = SportViewItemType.GENERICTABLE),
                    type = "Type1",
                ),
                Checkpoint(
                    checkpointType = "mountain_points2",
                    distance = 132.0,
                    letter = "1",
                    name = "Mountain Point",
                    participants = GenericTable(type = SportViewItemType.GENERICTABLE),
                    type = "Type1",
                ),
            ),
            type = SportViewItemType.CYCLINGEVENTCHECKPOINTSLIST,
            eventId = "221234",
        ),
    )
}
