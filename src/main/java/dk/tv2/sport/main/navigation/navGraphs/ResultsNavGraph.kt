/*
 * Builds the results nested graph from a list start screen plus tournament, team-event and
 * cycling-event detail destinations. Each detail destination rebuilds its typed route from the
 * back-stack entry with toRoute. It then hands the identifier to its screen along with the shared
 * NavHostController, which that screen uses for its own navigation.
 */
package dk.tv2.sport.main.navigation.navGraphs

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import dk.tv2.android.core.designsystem.custom.toolbar.CenterTitleAppToolBar
import dk.tv2.sport.R
import dk.tv2.sport.ui.cycling.event.CyclingEventScreen
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.ui.shared.resultlist.ResultListScreen
import dk.tv2.sport.ui.teamsport.event.TeamEventScreen
import dk.tv2.sport.ui.tournament.TournamentScreen
import dk.tv2.sport.util.navigation.Screen

fun NavGraphBuilder.resultsGraph(
    navController: NavHostController,
) {
    navigation<NavGraphRoute.Results>(startDestination = Screen.Results) {
        composable<Screen.Results> {
            // The toolbar title is resolved with stringResource during composition, so it follows
            // the current configuration's language.
            ResultListScreen(
                navController,
                topBar = {
                    CenterTitleAppToolBar(
                        titleName = stringResource(id = R.string.bottom_navigation_title_sport_results),
                    )
                },
            )
        }

        // toRoute reconstructs Screen.Tournament from the entry's stored arguments, and only its
        // urn field is passed on.
        composable<Screen.Tournament> { backstackEntry ->
            val args = backstackEntry.toRoute<Screen.Tournament>()
            TournamentScreen(
                urn = args.urn,
                navController,
            )
        }

        // Team and cycling events read eventUrn rather than urn, because their route classes name
        // the identifier differently from Screen.Tournament.
        composable<Screen.TeamEvent> { backstackEntry ->
            TeamEventScreen(
                urn = backstackEntry.toRoute<Screen.TeamEvent>().eventUrn,
                navController,
            )
        }

        composable<Screen.CyclingEvent> { backstackEntry ->
            CyclingEventScreen(
                urn = backstackEntry.toRoute<Screen.CyclingEvent>().eventUrn,
                navController,
            )
        }
    }
}
