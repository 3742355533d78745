/*
 * Builds a horizontal sub-navigation bar in Compose, where each entry is a rounded pill that
 * widens and shows its title only while selected. SubNavigationRow draws the bar's background,
 * padding and spacing, and the caller fills its RowScope with SubNavigationRowItem calls. Items
 * use RowScope.weight, so they must be placed inside that row. The caller owns the selection and
 * passes it in as isSelected, while onClick reports taps back. The preview shows this with a saved
 * index that each item's click updates.
 */
package dk.tv2.sport.ui.subNavigation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.designsystem.custom.compose.getDrawableResIdFromString
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.Page

import kotlinx.collections.immutable.persistentListOf

@Composable
fun SubNavigationRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The caller's modifier is chained after the built-in background, padding and full width, so
    // it adds to them rather than replacing them.
    Row(
        modifier = Modifier
            .background(color = MaterialTheme.TV2ColorScheme.surfaceSecondary)
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Composable
fun RowScope.SubNavigationRowItem(
    title: String,
    @DrawableRes icon: Int,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The widths split by weight, so with four items and one selected, the total weight is 3+1+1+1
    // = 6 and the selected pill gets 3/6, or half the space left after the 8dp gaps.
    val weight = if (isSelected) 3f else 1f

    val backgroundColor =
        if (isSelected) MaterialTheme.TV2ColorScheme.baseNavigationSelected else Color.Transparent

    // A selected item leaves the button unstyled because the surrounding pill already carries the
    // highlight. An unselected one gets a 34dp tertiary circle, matching the row height.
    val clickModifier = if (isSelected) {
        Modifier
    } else {
        Modifier
            .clip(RoundedCornerShape(50.dp))
            .size(34.dp)
            .background(color = MaterialTheme.TV2ColorScheme.surfaceTertiary)
    }

    Row(
        modifier = Modifier
            .weight(weight)
            .height(34.dp)
            .clip(RoundedCornerShape(50.dp))
            .background(backgroundColor)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onClick,
            modifier = clickModifier
        ) {
            // A resource id of 0 is treated as no icon, so the button still takes clicks but draws
            // nothing inside.
            if (icon != 0) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = title,
                    modifier = Modifier.size(24.dp),
                    tint = if (isSelected) {
                        MaterialTheme.TV2ColorScheme.surfacePrimary
                    } else {
                        MaterialTheme.TV2ColorScheme.contentSecondary
                    }
                )
            }
        }

        // Only the selected item shows its title, cut to one line with an ellipsis. The trailing
        // 8dp spacer keeps the text off the pill's rounded right edge.
        if (isSelected) {
            TV2Text(
                text = title,
                style = TV2TextStyle.Navigation(FontSize.SmallX),
                color = MaterialTheme.TV2ColorScheme.surfaceTertiary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.width(8.dp))
        }
    }
}

@Preview
@Composable
private fun SubNavigationRowPreview() {
    // rememberSaveable keeps the chosen index across recreation such as rotation. It starts at 2,
    // so the third page ("Klassement") is selected first.
    val selectedIndex = rememberSaveable { mutableIntStateOf(2) }
    val pages = persistentListOf(
        Page(
            dataSource = "dataSource1",
            image = "cycling",
            title = "Overblik"
        ),
        Page(
            dataSource = "dataSource2",
            image = "checkpoints",
            title = "CheckPoints"
        ),
        Page(
            dataSource = "dataSource3",
            image = "ic_jersey_background",
            title = "Klassement"
        ),
        Page(
            dataSource = "dataSource4",
            image = "standings",
            title = "Stilling"
        )
    )
    SubNavigationRow(
        content = {
            pages.forEachIndexed { index, page ->
                val context = LocalContext.current
                // The page's image name is turned into a drawable id and passed as icon, where 0
                // leads to no icon being drawn.
                val drawableRes = getDrawableResIdFromString(context, page.image)
                val isSelected = selectedIndex.intValue == index
                SubNavigationRowItem(
                    title = page.title,
                    icon = drawableRes,
                    isSelected = isSelected,
                    onClick = remember(selectedIndex, index) {
                        {
                            // Writing the int state recomposes the row, so the tapped item becomes
                            // the wide, titled pill and the previous one shrinks back to an icon.
                            selectedIndex.intValue = index
                        }
                    }
                )
            }
        }
    )
}
