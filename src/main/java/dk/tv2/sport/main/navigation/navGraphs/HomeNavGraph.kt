/*
 * Adds the home nested navigation graph, whose only destination renders the editorial frontpage as
 * a section. The NavHostController passed in drives that screen's callbacks, pushing the my-page
 * route or popping the back stack.
 */
package dk.tv2.sport.main.navigation.navGraphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import dk.tv2.android.core.editorial.ui.resolver.EditorialResolvableType
import dk.tv2.sport.ui.editorial.SportEditorialType
import dk.tv2.sport.ui.editorial.SportEditorialView
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.util.navigation.Screen

fun NavGraphBuilder.homeGraph(navController: NavHostController) {
    navigation<NavGraphRoute.Home>(startDestination = Screen.Home) {
        composable<Screen.Home> {
            // Back navigation uses popBackStack by method reference, so it returns to whichever
            // entry precedes home on the shared back stack.
            SportEditorialView(
                type = SportEditorialType.Frontpage,
                resolvableType = EditorialResolvableType.Section,
                onNavigateToMyPageScreen = { navController.navigate(Screen.MyPage) },
                onNavigateBack = navController::popBackStack,
            )
        }
    }
}
