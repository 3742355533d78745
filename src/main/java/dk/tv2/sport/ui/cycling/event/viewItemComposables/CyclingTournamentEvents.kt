/*
 * Renders a cycling tournament's events as a column: an optional navigation header above a list of
 * event previews, with 8dp between the header and the list. A header click is turned into a stage
 * number read from the deeplink's last character and passed up through onAction, which also goes
 * to every event preview.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingTournamentEvents
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.util.ViewAction

@Composable
fun CyclingTournamentEventsView(events: CyclingTournamentEvents, modifier: Modifier = Modifier, onAction: (ViewAction) -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Keying remember on the header and onAction keeps one click lambda across recompositions
        // until either changes.
        events.navigationHeader?.let { navigationHeader ->
            val onClick: () -> Unit = remember(
                navigationHeader,
                onAction,
            ) {
                {
                    navigationHeader.deeplink?.let { deeplink ->
                        // The last character of the deeplink is the selected stage number
                        val selectedStage = deeplink.lastOrNull()?.digitToIntOrNull()
                        // A deeplink ending in "7" gives stage 7; an empty deeplink or a non-digit
                        // last character gives null, so the click does nothing.
                        if (selectedStage != null) {
                            onAction(
                                ViewAction.NavigationHeaderClicked(
                                    selectedStage,
                                ),
                            )
                        }
                    }
                }
            }
            NavigationHeaderView(
                data = navigationHeader,
                onClick = onClick,
            )
        }

        // The previews stack with no spacing between them.
        Column {
            events.events.forEach {
                CyclingEventPreviewView(event = it, onAction = onAction)
            }
        }
    }
}
