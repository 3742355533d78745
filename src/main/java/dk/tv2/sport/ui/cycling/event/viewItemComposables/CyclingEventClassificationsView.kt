package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.sharedsport.domain.entity.cycling.standings.CyclingEventClassifications
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.ui.shared.table.GenericTableView
import dk.tv2.sport.util.ViewAction

@Composable
fun CyclingEventClassificationsView(
    data: CyclingEventClassifications,
    onNavigationHeaderClicked: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Without a header, only the table is shown.
        data.navigationHeader?.let {
            // A null or empty deeplink sends no action. One character only reaches indexes 0–9,
            // e.g. a deeplink ending in "3" gives 3. A non-digit last character sends no action.
            NavigationHeaderView(data = it, onClick = {
                // The last character of the deeplink is the index to navigate to
                if (!it.deeplink.isNullOrEmpty()) it.deeplink!!.last().digitToIntOrNull()?.let { tab -> onNavigationHeaderClicked.invoke(ViewAction.NavigationHeaderClicked(tab)) }
            })
        }
        GenericTableView(table = data.classifications)
    }
}
