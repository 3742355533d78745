/*
 * Renders one sport section as a full-screen list fed by a view model built for this urn. On each
 * resume it posts a section-screen analytic with the title. It then collects the view model's
 * state and shows a placeholder while loading, a no-results item when content is null or empty,
 * and otherwise one resolved view per content entry. Tournament link clicks navigate here; every
 * other action is handed back to the view model.
 */
package dk.tv2.sport.ui.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.analytics.util.data.AnalyticsData
import dk.tv2.android.core.designsystem.custom.toolbar.CenterTitleAppToolBar
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.navigation.Screen

@Composable
internal fun SportSectionScreen(
    urn: String,
    title: String,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit = {},
    viewModel: SportSectionScreenViewModel = hiltViewModel<SportSectionScreenViewModel, SportSectionScreenViewModel.Companion.SportSectionScreenViewModelFactory>(key = urn) {
        // The factory gets the urn, and the view model is also keyed by urn, so sections with
        // different urns get separate instances with their own state.
        it.create(urn)
    },
) {
    // Fires on every ON_RESUME, so coming back to this screen posts the analytic again; the safe
    // call posts nothing while Analytics.shared is null.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        Analytics.shared?.post(
            analytic = Analytic.sportSectionScreen,
            AnalyticsData(
                sportTitle = title,
                screenTitle = title,
            ),
        )
    }
    // Collection pauses while the lifecycle is below STARTED, so the list only recomposes from
    // state changes while the screen is visible.
    val overViewState by viewModel.state.collectAsStateWithLifecycle()
    val lazyListState = rememberLazyListState()
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        topBar = {
            CenterTitleAppToolBar(title, onNavigateBack = onNavigateBack)
        },
        contentWindowInsets = WindowInsets(left = 0.dp),
    ) { paddingValues ->
        Surface(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            Column {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                    state = lazyListState,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Loading wins over content: while isLoading is true only the placeholder
                    // shows, even if content already holds entries.
                    if (overViewState.isLoading) {
                        item {
                            SeasonInfoPlaceHolderItem()
                        }
                    } else if (overViewState.content.isNullOrEmpty()) {
                        item {
                            NoResults()
                        }
                    } else {
                        // The let only satisfies the null check; the branch above has already
                        // ruled out null and empty content.
                        overViewState.content?.let { list ->
                            items(list.size) { index ->
                                val item = list[index]
                                ResolveSportViewItems(
                                    item,
                                    onResolverAction = viewModel::onResolverAction,
                                    onAction = {
                                        when (it) {
                                            is ViewAction.OnTournamentLinkClicked -> navController.navigate(Screen.Tournament(it.urn)) {
                                                // Before the tournament screen is pushed,
                                                // destinations above the Sections route are popped
                                                // and their state saved, so the back stack does not
                                                // keep growing.
                                                popUpTo(NavGraphRoute.Sections) {
                                                    saveState = true
                                                }
                                            }

                                            else -> viewModel.onAction(it)
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
