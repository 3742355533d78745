/*
 * Draws a horizontally scrolling row of pill-shaped chips, one per classification, each with its
 * jersey icon and title. Below the row it shows the detail view for the chosen classification. A
 * single saveable index is the shared state. Tapping a chip writes that chip's position into it,
 * and both the chip highlight and the detail lookup read it clamped to the last index. onAction is
 * passed straight to the detail view as its header-click handler.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.designsystem.getTV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.sharedsport.domain.entity.cycling.standings.CyclingEventClassificationList
import dk.tv2.sport.ui.cycling.event.JerseyIcon
import dk.tv2.sport.util.ViewAction

/**
 * Reading selectedIndex.intValue in the chip modifiers and in the detail lookup makes every tap
 * recompose both the highlight and the detail view.
 */
@Composable
fun CyclingEventClassificationListView(
    classificationList: CyclingEventClassificationList,
    onAction: (ViewAction) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Index into classifications. Saved across recreation and starting at the first
        // entry, so it is clamped to the last entry for the highlight and the lookup further down.
        val selectedIndex = rememberSaveable { mutableIntStateOf(0) }
        // The padding sits outside horizontalScroll, so the 12dp inset stays fixed while the chips
        // scroll beneath it when they are wider than the screen.
        Row(
            modifier =
                Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            classificationList.classifications.forEachIndexed { i, it ->
                val onClick = remember(selectedIndex, i) { { selectedIndex.intValue = i } }
                // For example, with three classifications and a saved index of 5, the clamped
                // value is 2, so the last chip is highlighted.
                Row(
                    modifier =
                        Modifier
                            .wrapContentSize()
                            .clickable(onClick = onClick)
                            .background(
                                color = MaterialTheme.getTV2ColorScheme().surfaceTertiary,
                                shape = RoundedCornerShape(50.dp),
                            ).then(
                                if (selectedIndex.intValue.coerceAtMost(classificationList.classifications.lastIndex) == i) {
                                    // This second background is painted over the tertiary one in
                                    // the same shape, so the selected chip shows the inverted
                                    // surface colour.
                                    Modifier.background(
                                        color = MaterialTheme.getTV2ColorScheme().surfaceInverted,
                                        shape = RoundedCornerShape(50.dp),
                                    )
                                } else {
                                    // Unselected chips keep only the tertiary background.
                                    Modifier
                                },
                            ).padding(horizontal = 8.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon and the title are spaced 4dp apart and centred vertically within
                    // the chip.
                    JerseyIcon(it.jersey)
                    TV2Text(
                        text = it.title,
                        textStyle =
                            TV2TextStyle.Marker(
                                fontSize = FontSize.Small,
                            ),
                        color = MaterialTheme.getTV2ColorScheme().contentContrast,
                    )
                }
            }
        }
        // With an empty list lastIndex is -1, so the clamped index would be -1 and the lookup
        // would throw; the detail view is skipped and only the empty row remains.
        if (classificationList.classifications.isNotEmpty()) {
            CyclingEventClassificationsView(
                data = classificationList.classifications[selectedIndex.intValue.coerceAtMost(classificationList.classifications.lastIndex)],
                onNavigationHeaderClicked = onAction,
            )
        }
    }
}
