/*
 * Ties each bottom tab to its navigation route, title string and icons, and builds the
 * BottomNavigationItem values that the bar state lists. The state's default list fixes the display
 * order, since it names each type explicitly rather than iterating over the entries.
 */
package dk.tv2.sport.ui.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dk.tv2.sport.R

/**
 * activeIconResId may be null when an entry omits it, but all four current entries supply one.
 */
enum class BottomNavigationType(
    val route: NavGraphRoute, @StringRes
    val titleResId: Int,
    @DrawableRes
    val iconResId: Int,
    @DrawableRes
    val activeIconResId: Int? = null
) {
    SPORT_HOME(NavGraphRoute.Home, R.string.bottom_navigation_title_sport_home, R.drawable.house, R.drawable.house_fill),
    SPORT_RESULTS(
        NavGraphRoute.Results,
        R.string.bottom_navigation_title_sport_results,
        R.drawable.ic_sport_results,
        R.drawable.ic_sport_results_active
    ),
    SPORT_SECTIONS(
        NavGraphRoute.Sections,
        R.string.bottom_navigation_title_sport_sections,
        R.drawable.bullit_list,
        R.drawable.ic_sport_sections_active
    ),
    SPORT_BROADCAST_SCHEDULE(
        NavGraphRoute.BroadcastSchedule,
        R.string.bottom_navigation_title_sport_broadcast_schedule,
        R.drawable.tv,
        R.drawable.tv_fill
    );

    companion object {
        /**
         * Copies the entry's resources into a new item, so an item's type and resources match when
         * it is created.
         */
        fun getItem(type: BottomNavigationType) = BottomNavigationItem(
            type = type,
            titleResId = type.titleResId,
            iconResId = type.iconResId,
            activeIconResId = type.activeIconResId
        )
    }
}
