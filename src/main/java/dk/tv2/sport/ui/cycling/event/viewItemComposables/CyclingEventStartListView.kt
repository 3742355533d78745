/*
 * Renders a cycling event's start list as an optional navigation header above a generic table,
 * with 8 dp spacing, in a Column that takes the caller's modifier. A header click reports a tab
 * index read from the deeplink to the callback as ViewAction.NavigationHeaderClicked.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventStartList
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.ui.shared.table.GenericTableView
import dk.tv2.sport.util.ViewAction

@Composable
fun CyclingEventStartListView(
    data: CyclingEventStartList,
    onNavigationHeaderClicked: (ViewAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier wraps the whole column, so the caller's layout settings apply to the header and
    // the table together.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // last() throws on an empty string, so the isNullOrEmpty check must stay ahead of it.
        // Without a header only the table is drawn.
        data.navigationHeader?.let { navigationHeader ->
            NavigationHeaderView(
                data = navigationHeader,
                onClick = {
                    if (!navigationHeader.deeplink.isNullOrEmpty()) {
                        // Reads the deeplink's final character as one digit, so a link ending in
                        // "12" gives tab 2. A link ending in a non-digit character is ignored.
                        navigationHeader.deeplink?.last()?.digitToIntOrNull()?.let { upperTab ->
                            onNavigationHeaderClicked.invoke(ViewAction.NavigationHeaderClicked(upperTab))
                        }
                    }
                }
            )
        }
        // The start list table gets no click callback of its own.
        GenericTableView(table = data.startList)
    }
}
