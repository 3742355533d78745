/*
 * Renders a cycling event's results as an optional navigation header above a generic table, with 8
 * dp between them. A header click turns its deeplink into a tab index and reports it through the
 * callback as ViewAction.NavigationHeaderClicked.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventResults
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.ui.shared.table.GenericTableView
import dk.tv2.sport.util.ViewAction

@Composable
fun CyclingEventResultsView(
    results: CyclingEventResults,
    onNavigationHeaderClicked: (ViewAction) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Without a navigation header only the table is drawn. The click handler captures this
        // header's deeplink.
        results.navigationHeader?.let { navigationHeader ->
            NavigationHeaderView(
                data = navigationHeader,
                onClick = {
                    if (!navigationHeader.deeplink.isNullOrEmpty()) {
                        // The deeplink's trailing digits are read as the upper tab index, so a
                        // link ending in "13" gives 13. A link without trailing digits is
                        // ignored.
                        val upperTab = navigationHeader.deeplink?.takeLastWhile { it.isDigit() }?.toIntOrNull()
                        // Nothing is reported when parsing yields null, for example when the
                        // trailing digit run is too long to fit in an Int.
                        if (upperTab != null) onNavigationHeaderClicked.invoke(ViewAction.NavigationHeaderClicked(upperTab))
                    }
                }
            )
        }
        // The table is drawn whether or not a header exists.
        GenericTableView(table = results.results)
    }
}
