/*
 * Immutable snapshot of the bottom bar: the selected tab, the tabs to show in order, and an unread
 * article count.
 */
package dk.tv2.sport.ui.navigation

/**
 * Defaults select the home tab, list all four tabs and start at zero unread.
 */
data class BottomNavigationState(
    val currentItemType: BottomNavigationType = BottomNavigationType.SPORT_HOME,
    @Suppress("MagicNumber")
    val items: List<BottomNavigationItem> = listOf(
        BottomNavigationType.getItem(BottomNavigationType.SPORT_HOME),
        BottomNavigationType.getItem(BottomNavigationType.SPORT_RESULTS),
        BottomNavigationType.getItem(BottomNavigationType.SPORT_SECTIONS),
        BottomNavigationType.getItem(BottomNavigationType.SPORT_BROADCAST_SCHEDULE),
    ),
    val unreadArticleCount: Int = 0
)
