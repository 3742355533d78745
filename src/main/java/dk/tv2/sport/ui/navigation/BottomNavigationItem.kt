/*
 * Describes one bottom navigation entry and maps the current navigation route back to the matching
 * bottom navigation type.
 */
package dk.tv2.sport.ui.navigation

data class BottomNavigationItem(
    val type: BottomNavigationType,
    val titleResId: Int,
    val iconResId: Int,
    val activeIconResId: Int? = null
)

/**
 * Compares the route with each destination's serializer serialName. A null route, or one that
 * matches none of the four destinations, returns null.
 */
fun getBottomNavTypeFromRoute(route: String?): BottomNavigationType? {
    return when (route) {
        NavGraphRoute.Home.serializer().descriptor.serialName -> NavGraphRoute.Home.toBottomNavType()
        NavGraphRoute.Results.serializer().descriptor.serialName -> NavGraphRoute.Results.toBottomNavType()
        NavGraphRoute.Sections.serializer().descriptor.serialName -> NavGraphRoute.Sections.toBottomNavType()
        NavGraphRoute.BroadcastSchedule.serializer().descriptor.serialName -> NavGraphRoute.BroadcastSchedule.toBottomNavType()
        else -> null
    }
}
