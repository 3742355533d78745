/*
 * Draws one TournamentStandings as a vertical column spaced 16dp apart. It shows an optional
 * navigation header first, then one GenericTableView per table in list order. When there are no
 * tables, nothing is drawn, not even the header. Clicking the header turns its deeplink into a
 * NavigationHeaderClicked action for the caller.
 */
package dk.tv2.sport.ui.teamsport.standing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.sharedsport.domain.entity.events.TournamentStandings
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.ui.shared.table.GenericTableView
import dk.tv2.sport.util.ViewAction

@Composable
fun TournamentStandingsView(
    standings: TournamentStandings,
    onNavigationHeaderClicked: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty table list skips the whole view, header included.
    if (standings.standings.isEmpty()) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        standings.navigationHeader?.let { navigationHeader ->
            NavigationHeaderView(data = navigationHeader) {
                // Clicks do nothing when the deeplink is null or empty.
                if (navigationHeader.deeplink?.isNotEmpty() == true) {
                    // The deeplink's last character is read as one digit, so "…/3" sends 3; a
                    // link ending in another character sends nothing.
                    navigationHeader.deeplink!!.last().digitToIntOrNull()?.let {
                        onNavigationHeaderClicked(ViewAction.NavigationHeaderClicked(it))
                    }
                }
            }
        }
        standings.standings.forEach {
            GenericTableView(table = it)
        }
    }
}
