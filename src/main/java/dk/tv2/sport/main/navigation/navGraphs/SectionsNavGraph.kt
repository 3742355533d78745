/*
 * Registers a nested navigation graph for the sections area, entered through
 * NavGraphRoute.Sections, with four type-safe destinations. Each destination rebuilds its typed
 * route object from the back stack entry with toRoute and hands the values to a screen composable.
 * All destinations share one navController: back actions pop its back stack, and section clicks in
 * both editorial lists push a Screen.Section destination.
 */
package dk.tv2.sport.main.navigation.navGraphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import dk.tv2.android.core.editorial.ui.resolver.EditorialResolvableType
import dk.tv2.sport.ui.editorial.SportEditorialType
import dk.tv2.sport.ui.editorial.SportEditorialView
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.ui.section.SportSectionScreen
import dk.tv2.sport.ui.section.tournamentList.TournamentListScreen
import dk.tv2.sport.util.navigation.Screen

/**
 * Must be called inside a NavHost graph builder, and navController must be the one that owns that
 * host, because every lambda below captures it.
 */
fun NavGraphBuilder.sectionsGraph(navController: NavHostController) {
    // Navigating to NavGraphRoute.Sections opens Screen.SectionList first.
    navigation<NavGraphRoute.Sections>(startDestination = Screen.SectionList) {
        composable<Screen.Section> { backStackEntry ->
            val path: Screen.Section = backStackEntry.toRoute()
            SportSectionScreen(path.id, path.title, navController, onNavigateBack = { navController.popBackStack() })
        }

        // Takes no route arguments and always shows the SectionsList editorial type.
        composable<Screen.SectionList> {
            SportEditorialView(
                type = SportEditorialType.SectionsList,
                resolvableType = EditorialResolvableType.Section,
                onNavigateBack = {
                    navController.popBackStack()
                },
                urn = "",
                title = "",
                onSportSectionClick = { urn, title ->
                    navController.navigate(Screen.Section(title = title, id = urn))
                },
            )
        }

        // Uses the route's urn, title and isLazy flag to show an editorial list by URN.
        composable<Screen.NewsList> { backStackEntry ->
            val path: Screen.NewsList = backStackEntry.toRoute()
            // If fromString returns null for path.type, the resolvable type falls back to Section.
            SportEditorialView(
                type = SportEditorialType.URN,
                resolvableType = EditorialResolvableType.fromString(path.type) ?: EditorialResolvableType.Section,
                onNavigateBack = {
                    navController.popBackStack()
                },
                onSportSectionClick = { urn, title ->
                    navController.navigate(
                        Screen.Section(
                            title = title,
                            id = urn,
                        ),
                    )
                },
                title = path.title,
                urn = path.urn,
                isLazy = path.isLazy,
            )
        }

        // The navController is passed on so the tournament screen can navigate by itself.
        composable<Screen.TournamentList> { navBackStackEntry ->
            val args = navBackStackEntry.toRoute<Screen.TournamentList>()
            TournamentListScreen(
                urn = args.urn,
                navController = navController,
                onNavigateBack = { navController.popBackStack() },
            )
        }
    }
}
