/*
 * Shows a cycling event's checkpoints as an optional navigation header, a horizontally scrolling
 * row of selectable checkpoint chips, and a participants table for the selected chip. Tapping a
 * chip writes its index into one saved int state. Reading that state during composition makes
 * Compose redraw the chip colours and swap the table. A header click becomes a ViewAction that is
 * handed to the caller's callback.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpoints
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.ui.cycling.event.CyclingCheckpointIcon
import dk.tv2.sport.ui.shared.table.GenericTableView
import dk.tv2.sport.util.ViewAction

@Composable
internal fun CyclingEventCheckpointsView(
    checkpoints: CyclingEventCheckpoints,
    onNavigationHeaderClicked: (ViewAction) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The header is drawn only when present, and a click reaches the callback only if the
        // deeplink is neither null nor empty.
        checkpoints.navigationHeader?.let { header ->
            NavigationHeaderView(
                data = header,
                onClick = {
                    val deepLink = header.deeplink
                    if (deepLink.isNullOrEmpty().not()) {
                        // The header type is encoded as the last digit of the deeplink; a link ending in
                        // another character is ignored.
                        deepLink!!.last().digitToIntOrNull()?.let { onNavigationHeaderClicked(ViewAction.NavigationHeaderClicked(pageIndex = it)) }
                    }
                }
            )
        }

        Column(verticalArrangement = Arrangement.Top) {
            // The selected index starts at the first checkpoint. It is saveable, so the chosen tab
            // survives configuration changes and process recreation.
            val selectedTabIndex = rememberSaveable { mutableIntStateOf(0) }

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .horizontalScroll(rememberScrollState())
            ) {
                // Each chip's position in the list is its tab index, so the saved index refers to
                // a list position, not to a checkpoint identity.
                checkpoints.checkpoints.forEachIndexed { index, checkpoint ->
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .wrapContentSize()
                            .clickable {
                                selectedTabIndex.intValue = index
                            }
                    ) {
                        // This is read here, inside the chip, so that only reads of the state
                        // drive the selected styling. Both the background and the text colours
                        // depend on it.
                        val isSelectedTab = selectedTabIndex.intValue == index
                        // The pill always gets the secondary surface background. Both this
                        // modifier and the enclosing Row set the same index on click.
                        var modifier = Modifier
                            .wrapContentSize()
                            .clickable {
                                selectedTabIndex.intValue = index
                            }
                            .background(
                                color = MaterialTheme.TV2ColorScheme.surfaceSecondary,
                                shape = RoundedCornerShape(50.dp)
                            )
                        if (isSelectedTab) {
                            // A background added later is drawn over the earlier one with the same
                            // rounded shape, so a selected chip shows the selected colour on top
                            // of the secondary surface.
                            modifier = modifier.then(
                                Modifier.background(
                                    color = MaterialTheme.TV2ColorScheme.baseNavigationSelected,
                                    shape = RoundedCornerShape(50.dp)
                                )
                            )
                        }

                        // Padding is applied after the backgrounds, so the 8dp by 4dp inset falls
                        // inside the coloured pill rather than around it.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        ) {
                            // The icon is built from the checkpoint's type and letter.
                            CyclingCheckpointIcon(checkpoint.checkpointType, checkpoint.letter)

                            Column {
                                TV2Text(
                                    text = checkpoint.name,
                                    style = TV2TextStyle.Marker(fontSize = FontSize.Small),
                                    color = if (isSelectedTab) MaterialTheme.TV2ColorScheme.contentContrast else MaterialTheme.TV2ColorScheme.contentPrimary,
                                )

                                // The distance is shown as the raw value followed by " km", with
                                // no formatting of its own.
                                TV2Text(
                                    text = "${checkpoint.distance} km",
                                    style = TV2TextStyle.Marker(fontSize = FontSize.SmallX),
                                    color = if (isSelectedTab) MaterialTheme.TV2ColorScheme.contentContrast else MaterialTheme.TV2ColorScheme.contentPrimary,
                                )
                            }
                        }
                    }
                }
            }

            // The guard matters because an empty list has lastIndex -1. The clamp below would then
            // yield -1, and indexing with -1 would throw.
            if (checkpoints.checkpoints.isNotEmpty()) {
                // The index is clamped because the saved index can outlive a shorter list. For
                // example, a saved 4 with three checkpoints becomes 2, which shows the last
                // checkpoint's participants.
                GenericTableView(
                    table = checkpoints.checkpoints[selectedTabIndex.intValue.coerceAtMost(checkpoints.checkpoints.lastIndex)].participants
                )
            }
        }
    }
}
