/*
 * Draws a Material 3 bottom navigation bar from a BottomNavigationState and reports taps back to
 * the caller. The public composable reads the theme colours and passes them down as plain values.
 * The private content composable builds one bar item per entry in state.items. An item counts as
 * selected when its type equals state.currentItemType, and that flag picks both the colour and the
 * icon drawable. The bar only reports which item was tapped and keeps no selection of its own, so
 * the caller must update state for the highlight to move.
 */
package dk.tv2.sport.ui.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.FontSizes
import dk.tv2.android.core.designsystem.custom.tv2Medium
import dk.tv2.android.core.designsystem.custom.compose.NoRippleInteractionSource

@Composable
fun BottomNavigationBar(
    onItemClick: (BottomNavigationItem) -> Unit,
    state: BottomNavigationState,
    modifier: Modifier = Modifier,
) {
    // The active, inactive and container colours are resolved here, so the content composable
    // receives only plain Color values; the click lambda passes the tapped item on unchanged.
    BottomNavigationBarContent(
        modifier = modifier,
        state = state,
        onItemClick = { onItemClick(it) },
        activeColor = MaterialTheme.TV2ColorScheme.brandsSportPrimary,
        inactiveColor = MaterialTheme.TV2ColorScheme.secondary,
        containerColor = MaterialTheme.TV2ColorScheme.surfaceSecondary
    )
}

@Composable
private fun BottomNavigationBarContent(
    state: BottomNavigationState,
    onItemClick: (BottomNavigationItem) -> Unit,
    activeColor: Color,
    inactiveColor: Color,
    containerColor: Color,
    modifier: Modifier = Modifier,
) {
    NavigationBar(
        modifier = modifier,
        containerColor = containerColor,
    ) {
        // Items appear in list order. If currentItemType matches no item, nothing is highlighted;
        // if two items share a type, both are highlighted.
        state.items.forEach { item ->
            val isSelected = item.type == state.currentItemType
            // The tint and text colour are set explicitly on the icon and label as well as through
            // colors. A transparent indicatorColor means the selected state shows only through
            // colour and the icon swap.
            NavigationBarItem(
                selected = isSelected,
                onClick = {
                    onItemClick(item)
                },
                icon = {
                    BottomNavigationItemIcon(
                        isSelected = isSelected,
                        tint = if (isSelected) activeColor else inactiveColor,
                        inactiveIconResId = item.iconResId,
                        activeIconResId = item.activeIconResId
                    )
                },
                label = {
                    Text(
                        text = stringResource(item.titleResId),
                        color = if (isSelected) activeColor else inactiveColor,
                        fontSize = FontSizes.xxxxSmall,
                        fontFamily = tv2Medium
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = activeColor,
                    selectedTextColor = activeColor,
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = inactiveColor,
                    unselectedTextColor = inactiveColor,
                ),
                interactionSource = NoRippleInteractionSource()
            )
        }
    }
}

@Composable
private fun BottomNavigationItemIcon(
    isSelected: Boolean,
    tint: Color,
    inactiveIconResId: Int,
    modifier: Modifier = Modifier,
    activeIconResId: Int? = null,
) {
    // The active drawable is used only when the item is selected and activeIconResId is non-null.
    // For example, a selected item with a null activeIconResId shows iconResId tinted with
    // activeColor. The description is null because the label beside the icon carries the text.
    Icon(
        painter = painterResource(if (isSelected && activeIconResId != null) activeIconResId else inactiveIconResId),
        contentDescription = null,
        modifier = modifier,
        tint = tint,
    )
}

@Preview
@Composable
private fun BottomNavigationBarPreview() {
    // The preview builds its state from currentItemType alone and uses the sport and
    // baseNavigationBackground colours, which differ from those used at runtime.
    BottomNavigationBarContent(
        state = BottomNavigationState(currentItemType = BottomNavigationType.SPORT_HOME),
        onItemClick = {},
        activeColor = MaterialTheme.TV2ColorScheme.sport,
        inactiveColor = MaterialTheme.TV2ColorScheme.secondary,
        containerColor = MaterialTheme.TV2ColorScheme.baseNavigationBackground
    )
}
