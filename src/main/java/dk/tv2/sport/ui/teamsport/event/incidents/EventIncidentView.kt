package dk.tv2.sport.ui.teamsport.event.incidents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.EventIncidents
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.util.ViewAction

/**
 * Shows an optional navigation header above the incident list, with 12 dp between them.
 */
@Composable
fun EventIncidentView(
    eventIncidents: EventIncidents,
    modifier: Modifier = Modifier,
    onNavigationHeaderClicked: (ViewAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        eventIncidents.navigationHeader?.let { navigationHeader ->
            NavigationHeaderView(navigationHeader) {
                // A null or empty deeplink makes the header click do nothing; only a non-empty one
                // ending in a digit sends an action.
                navigationHeader.deeplink?.let { route ->
                    if (route.isNotEmpty()) {
                        // The last character of the deeplink is taken as the tab index
                        val activeTab = route.last().digitToIntOrNull() ?: return@let
                        onNavigationHeaderClicked.invoke(ViewAction.NavigationHeaderClicked(activeTab))
                    }
                }
            }
        }
        EventIncidentList(eventIncidents)
    }
}
