/*
 * Defines the serializable routes for the four top-level screens and maps a route back to its
 * bottom tab.
 */
package dk.tv2.sport.ui.navigation

import kotlinx.serialization.Serializable

sealed interface NavGraphRoute {
    @Serializable
    data object Home : NavGraphRoute

    @Serializable
    data object Results : NavGraphRoute

    @Serializable
    data object Sections : NavGraphRoute

    @Serializable
    data object BroadcastSchedule : NavGraphRoute
}

/**
 * The else branch makes the result nullable, so callers must handle null.
 */
fun NavGraphRoute.toBottomNavType() = when (this) {
    is NavGraphRoute.Home -> BottomNavigationType.SPORT_HOME
    is NavGraphRoute.Results -> BottomNavigationType.SPORT_RESULTS
    is NavGraphRoute.Sections -> BottomNavigationType.SPORT_SECTIONS
    is NavGraphRoute.BroadcastSchedule -> BottomNavigationType.SPORT_BROADCAST_SCHEDULE
    else -> null
}
