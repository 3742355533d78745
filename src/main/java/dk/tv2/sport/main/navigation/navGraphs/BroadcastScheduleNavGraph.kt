/*
 * Registers a nested navigation graph under NavGraphRoute.BroadcastSchedule that holds one
 * type-safe destination showing the broadcast schedule screen.
 */
package dk.tv2.sport.main.navigation.navGraphs

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import dk.tv2.sport.broadcastschedule.BroadcastScheduleScreen
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.util.navigation.Screen

fun NavGraphBuilder.broadcastScheduleGraph(navController: NavHostController) {
    // The start destination is built with the constructor's default arguments, so entering the
    // graph opens the schedule with no passed values.
    navigation<NavGraphRoute.BroadcastSchedule>(startDestination = Screen.BroadcastSchedule()) {
        composable<Screen.BroadcastSchedule> {
            BroadcastScheduleScreen()
        }
    }
}
