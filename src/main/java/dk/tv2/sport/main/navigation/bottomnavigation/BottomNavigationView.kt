/*
 * Connects the bottom navigation bar to a Compose navigation controller. A tap either resets the
 * current tab or switches tabs, then reports the item to an activity-scoped view model. A launched
 * effect also reports the tab whose graph holds the current destination, so the selection follows
 * back-stack changes made elsewhere.
 */
package dk.tv2.sport.main.navigation.bottomnavigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dk.tv2.android.core.common.activity.findActivity
import dk.tv2.sport.ui.navigation.BottomNavigationBar
import dk.tv2.sport.ui.navigation.BottomNavigationItem
import dk.tv2.sport.ui.navigation.BottomNavigationType
import dk.tv2.sport.ui.navigation.BottomNavigationViewModel
import dk.tv2.sport.ui.navigation.getBottomNavTypeFromRoute

/**
 * The default view model is scoped to the hosting activity, so every use of this composable there
 * shares one selection state.
 */
@Composable
fun BottomNavigationView(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    viewModel: BottomNavigationViewModel = hiltViewModel(
        viewModelStoreOwner = LocalContext.current.findActivity() as ViewModelStoreOwner
    )
) {
    val currentNavBackStackEntry = navController.currentBackStackEntryAsState()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Rebuilt whenever state changes, so a tap compares against the latest selected tab.
    val onBottomNavigationClicked =
        remember(state, navController, viewModel) { { item: BottomNavigationItem ->
            val route = item.type.route
            // Re-tapping the selected tab pops its route inclusively and opens it again, giving
            // the tab a fresh start screen.
            if (state.currentItemType == item.type) {
                navController.popBackStack(route = route, inclusive = true)
                navController.navigate(route) {
                    launchSingleTop = true
                }
            } else {
                // Switching tabs pops to the start destination while saving the left tab's stack,
                // and restoreState brings back the target tab's saved stack.
                navController.navigate(route) {
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
            viewModel.onItemClick(item)
        } }

    // Keep the selected item in sync with the graph of the current destination
    LaunchedEffect(currentNavBackStackEntry.value?.destination?.route) {
        // Keyed on the destination route, but the tab is looked up from the parent graph's route;
        // a null or unknown route leaves the selection unchanged.
        val route = currentNavBackStackEntry.value?.destination?.parent?.route
        if (route != null) {
            getBottomNavTypeFromRoute(route)?.let {
                viewModel.onItemClick(BottomNavigationType.getItem(type = it))
            }
        }
    }

    BottomNavigationBar(
        onItemClick = { onBottomNavigationClicked(it) },
        state = state,
        modifier = Modifier.then(modifier)
    )
}

@Preview
@Composable
private fun BottomNavigationBarPreview() {
    BottomNavigationView(navController = rememberNavController())
}
