/*
 * Offers two selectors. ChipRow is a scrolling row of pill-shaped sport chips. TabsView is a
 * scrollable tab row above the content of the selected tab. Both are controlled: the caller holds
 * the selection and passes it back in, and clicks only report the choice through the callbacks.
 */
package dk.tv2.android.core.designsystem.custom.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.compose.noRippleClickable
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.material3.Tab as MaterialTab

/** The sport filter chips; sportId is the category the results are asked for with. */
enum class ChipType(val sportId: String, val title: String) {
    /**
     * sportId is the value passed on for the category and title is the Danish label shown on the
     * chip.
     */
    SPORT_STAR("star", "Udvalgte"),
    SPORT_FOOTBALL("soccer", "Fodbold"),
    SPORT_HANDBALL("handball", "Håndbold"),
    SPORT_CYCLING("cycling", "Cykling"),
}

/** A row of chips, one selected. */
@Composable
fun ChipRow(
    currentChipType: ChipType,
    onChipClick: (ChipType) -> Unit,
    selectedBackgroundColor: Color,
    selectedTextColor: Color,
    unselectedBackgroundColor: Color,
    unselectedTextColor: Color,
    chips: ImmutableList<ChipType>,
    modifier: Modifier = Modifier,
    chipModifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // Chips scroll sideways in a LazyRow, so a list of any length fits.
    LazyRow(modifier = modifier, contentPadding = contentPadding) {
        // A chip is selected only when it equals currentChipType; if that type is not in chips, no
        // chip looks selected.
        items(chips) { chip ->
            val selected = chip == currentChipType
            // Background comes before noRippleClickable, which comes before padding. So the whole
            // padded pill, with its 16dp rounded background, takes clicks, and it shows no ripple.
            Text(
                text = chip.title,
                color = if (selected) selectedTextColor else unselectedTextColor,
                modifier = chipModifier
                    .background(if (selected) selectedBackgroundColor else unselectedBackgroundColor, RoundedCornerShape(16.dp))
                    .noRippleClickable { onChipClick(chip) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}

/** One tab: its title and what it shows when selected. */
class Tab(val title: String, val content: @Composable () -> Unit)

/** A tab row over the selected tab's content; a single tab shows its content alone. */
@Composable
fun TabsView(
    selectedIndex: Int,
    onTabSelected: (index: Int, title: String) -> Unit,
    tabs: List<Tab>,
    contentColor: Color,
    underlineColor: Color,
    modifier: Modifier = Modifier,
) {
    /**
     * An empty list draws nothing, so the lastIndex below is never -1.
     */
    if (tabs.isEmpty()) return
    /**
     * Clamps the index into range, e.g. 5 with three tabs gives 2 and -1 gives 0. This avoids an
     * out-of-bounds read of tabs.
     */
    val index = selectedIndex.coerceIn(0, tabs.lastIndex)
    Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        // With one tab the row is left out and only that tab's content is shown.
        if (tabs.size > 1) {
            // With edgePadding 0, the tabs start at the row's edge. matchContentSize false and an
            // unspecified width make the underline span the whole tab, not just its text.
            PrimaryScrollableTabRow(
                selectedTabIndex = index,
                containerColor = MaterialTheme.TV2ColorScheme.surfacePrimary,
                contentColor = contentColor,
                edgePadding = 0.dp,
                indicator = {
                    TabRowDefaults.PrimaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(index, matchContentSize = false),
                        width = androidx.compose.ui.unit.Dp.Unspecified,
                        color = underlineColor,
                    )
                },
            ) {
                // The callback gets the raw position and title; the row changes only when the
                // caller passes a new selectedIndex.
                tabs.forEachIndexed { i, tab ->
                    MaterialTab(
                        selected = i == index,
                        onClick = { onTabSelected(i, tab.title) },
                        text = { Text(tab.title) },
                        selectedContentColor = contentColor,
                        unselectedContentColor = MaterialTheme.TV2ColorScheme.contentSecondary,
                    )
                }
            }
        }
        // Only the selected tab's content is composed, below the row.
        tabs[index].content()
    }
}
