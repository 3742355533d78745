package dk.tv2.sport.ui.navigation

/**
 * A null activeIconResId keeps iconResId when selected, changing only tint.
 */
data class BottomNavigationItem(
    val type: BottomNavigationType,
    val titleResId: Int,
    val iconResId: Int,
    val activeIconResId: Int? = null
)
