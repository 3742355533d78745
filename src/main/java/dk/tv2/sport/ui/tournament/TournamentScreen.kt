/*
 * Shows a tournament page whose view model gets the urn, supplies the screen state and sends one
 * navigation action at a time. The screen turns each handled action into a navigation call and
 * then calls resetAction. TournamentScreenContent keeps the horizontal pager and
 * state.currentPagerPage in step both ways. A change in state animates the pager, and a page the
 * user settles on goes back as SubPageSelected.
 */
package dk.tv2.sport.ui.tournament

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.designsystem.custom.compose.getDrawableResIdFromString
import dk.tv2.sport.ui.cycling.event.CyclingEventAction
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.ui.shared.ShowPermissionDialog
import dk.tv2.sport.ui.shared.resultlist.ResultListAction
import dk.tv2.sport.ui.subNavigation.SubNavigationRow
import dk.tv2.sport.ui.subNavigation.SubNavigationRowItem
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.navigation.Screen
import kotlinx.coroutines.launch

@Composable
fun TournamentScreen(
    urn: String,
    navController: NavController,
    viewModel: TournamentViewmodel = hiltViewModel()
) {
    // Runs only when urn changes, so recomposing with the same urn does not initialize the view
    // model again.
    LaunchedEffect(urn) {
        viewModel.onInitialize(urn)
    }

    // Fires on every resume, not just the first display, so returning to this screen posts the
    // screen view again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        when {
            // Any urn containing the text "cycling" counts as a cycling event; every other urn
            // posts the team event summary.
            urn.contains("cycling") -> Analytics.shared?.post(Analytic.cyclingEventSummaryScreen)
            else -> Analytics.shared?.post(Analytic.teamEventTournamentSummaryScreen)
        }
    }

    val state by viewModel.state.collectAsStateWithLifecycle()
    val navAction by viewModel.navAction.collectAsStateWithLifecycle()

    TournamentScreenContent(
        state = state,
        onAction = { viewModel.onAction(it) }
    )

    // Keyed on navAction, so each new value restarts this block. Every handled branch navigates
    // first and then calls resetAction; unmatched values are left untouched.
    LaunchedEffect(navAction) {
        when (val action = navAction) {
            is ViewAction.BackClicked -> {
                // With no entry below this screen, a plain pop would leave nothing to show, so the
                // stack is popped back to the Results route instead. Passing false keeps Results
                // itself on the stack.
                if (navController.previousBackStackEntry == null) {
                    navController.popBackStack(NavGraphRoute.Results, false)
                } else {
                    navController.popBackStack()
                }
                viewModel.resetAction()
            }
            // Navigates to the team event screen when an event is selected.
            is ResultListAction.EventSelectedAction -> {
                navController.navigate(
                    Screen.TeamEvent(
                        eventUrn = action.id
                    )
                )
                viewModel.resetAction()
            }
            // Navigates to the cycling event screen when a cycling event is clicked
            is CyclingEventAction.CyclingEventClicked -> {
                navController.navigate(Screen.CyclingEvent(action.eventId))
                viewModel.resetAction()
            }
            else -> {}
        }
    }
}

@Preview
@Composable
private fun TournamentScreenPreview() {
    // Uses the default TournamentState, so the preview shows the layout with whatever those
    // defaults hold.
    val state = TournamentState()

    TournamentScreenContent(
        state = state,
        onAction = {}
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TournamentScreenContent(
    state: TournamentState,
    onAction: (ViewAction) -> Unit
) {
    // initialPage is read only when the state is first created, while the page-count lambda reads
    // subPages.size on each call, so later changes to the list still change the page count.
    val pagerState = rememberPagerState(initialPage = state.currentPagerPage) { state.subPages.size }

    val scope = rememberCoroutineScope()
    // If state moves to page 2 while the pager shows 0, the pager animates to 2. The check skips
    // the scroll when the pager is already on that page, for example after a swipe.
    LaunchedEffect(state.currentPagerPage) {
        if (state.currentPagerPage != pagerState.currentPage) {
            scope.launch {
                pagerState.animateScrollToPage(state.currentPagerPage)
            }
        }
    }

    // settledPage changes only once scrolling stops, so pages passed during a swipe or animation
    // are never reported. When the pager settles on the page state already holds, nothing is sent.
    LaunchedEffect(pagerState.settledPage) {
        snapshotFlow { pagerState.settledPage }.collect { page ->
            if (state.currentPagerPage != page) {
                onAction(ViewAction.SubPageSelected(page))
            }
        }
    }

    if (state.dialogVisibility) {
        ShowPermissionDialog {
            onAction(ViewAction.ChangePermissionDialogVisibility(it))
        }
    }

    Column {
        // No header is drawn until sportPage is loaded; a null logoURL picks the text header.
        state.sportPage?.also { sportPage ->
            if (sportPage.main.logoURL == null) {
                TextTournamentHeader(sportPage.main, onAction)
            } else {
                LogoTournamentHeader(sportPage.main, onAction)
            }
        }

        SubNavigationRow {
            // Tab selection follows state.currentPagerPage, not the pager. A click sends
            // SubPageSelected, and the effect above then scrolls the pager.
            state.subPages.forEachIndexed { index, item ->
                SubNavigationRowItem(
                    title = item.title,
                    icon = LocalContext.current.getDrawableResIdFromString(item.image?.lowercase()),
                    isSelected = state.currentPagerPage == index,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onAction(ViewAction.SubPageSelected(index))
                    }
                )
            }
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top,
            snapPosition = SnapPosition.Start
        ) { pageIndex ->
            state.pageContents[pageIndex]?.let { viewComposable ->
                Column {
                    viewComposable()
                }
            }
        }
    }
}
