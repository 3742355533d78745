/*
 * Shows one team-sport event as a horizontal pager of sub-page contents, overlaid by a collapsing
 * header and a row of sub-page tabs, all driven by a TeamEventViewModel. TeamEventScreen starts
 * the view model with the event urn and collects its state and pending navigation. It turns
 * ViewActions into NavController calls and forwards them to the view model. TeamEventScreenContent
 * keeps the pager and the view model's currentPage in step in both directions. A shared
 * nested-scroll connection supplies appBarOffset, which moves the header, the tab row and the
 * content padding together.
 */
package dk.tv2.sport.ui.teamsport.event

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.designsystem.custom.compose.getDrawableResIdFromString
import dk.tv2.android.core.sharedsport.domain.entity.Page
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.EventState
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.Team
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.sport.domain.entity.teamevent.TeamEvent
import dk.tv2.sport.ui.cycling.event.CyclingEventAction
import dk.tv2.sport.ui.shared.resultlist.ResultListAction
import dk.tv2.sport.ui.subNavigation.SubNavigationRow
import dk.tv2.sport.ui.subNavigation.SubNavigationRowItem
import dk.tv2.sport.ui.teamsport.event.topbar.CollapsingAppBarNestedScrollConnection
import dk.tv2.sport.ui.teamsport.event.topbar.TeamEventHeaderScreen
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.navigation.Screen
import kotlinx.coroutines.launch

// Sample data used by the preview.
val teamEvent = TeamEvent(
    main = TeamEventPreview(
        type = SportViewItemType.TEAMEVENTPREVIEW,
        id = "urn:tv2:free:sport:football:event:46:27018:899959:4801955",
        state = EventState(
            EventStateEnum.FINISHED,
            "FT",
            "Kampen mellem OB og Randers FC sluttede 3-2",
            "I går",
            "FT",
            null,
            false
        ),
        p1 = Team(
            "urn:tv2:free:sport:football:participant:team:8414",
            "3",
            "5",
            true,
            "OB",
            "OB",
            "https://sports-data.api.example/sports-data-backend/images/participants/8414/",
            "dk",
            ":FI=u}t8D*xuIVR.M|x]xuj[ayj[fQayj[j[0Lay01Rj4:s:M|M{WYazofazRkoeWBay^+j[00WV~pM|~ot7%M" +
                "j[M{j[fQWBs:j[9GfQt6Rk~Vxtj@t7xufkM|WCofofxtj["
        ),
        p2 = Team(
            "urn:tv2:free:sport:football:participant:team:8410",
            "2",
            "3",
            false,
            "Randers FC",
            "RAN",
            "https://sports-data.api.example/sports-data-backend/images/participants/8410/",
            "dk",
            ":IH.Tw~p0001j;t8IUt7?bxtWBD*Ri%MfPRk4m9F00xtxv-:ogRjM{D%WA-;RjayRlWBt6WBxu-;?cD*t7WB%Mt7Rjt7IV" +
                "M{-;t69Fog%MRjM{t7t3oJofRkIUxu-;Rjt7M|"
        ),
        tournamentId = "TODO()",
        date = "2025-08-11T17:00:00+00:00",
    ),
    pages = listOf(
        Page(
            "urn:tv2:free:sport:football:event:46:27018:899959:4801955:overview",
            "football",
            "Overblik"
        ),
        Page(
            "urn:tv2:free:sport:football:event:46:27018:899959:4801955:incidents",
            "double_card",
            "Hændelser"
        ),
        Page(
            "urn:tv2:free:sport:football:event:46:27018:899959:4801955:lineup",
            "shirt",
            "Opstilling"
        ),
        Page(
            "urn:tv2:free:sport:football:event:46:27018:899959:4801955:statistics",
            "statistic",
            "Statistik"
        ),
        Page(
            "urn:tv2:free:sport:football:event:46:27018:899959:4801955:standings",
            "position",
            "Stillinger"
        )
    )
)

/**
 * Back and tournament clicks navigate at once and are then still passed to viewModel.onAction;
 * navigation that the view model asks for through navAction is handled by the effect at the end.
 */
@Composable
fun TeamEventScreen(
    urn: String,
    navController: NavController,
    modifier: Modifier = Modifier,
    viewModel: TeamEventViewModel = hiltViewModel()
) {
    // Keyed on urn, so recomposition does not initialize again, but opening a different urn does.
    LaunchedEffect(urn) {
        viewModel.onInitialize(urn)
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Posts on every resume, including a return from a screen pushed on top; nothing is posted
        // while Analytics.shared is null.
        Analytics.shared?.post(Analytic.eventScreen)
    }

    val state by viewModel.state.collectAsStateWithLifecycle()
    val navAction by viewModel.navAction.collectAsStateWithLifecycle()

    // Other ViewAction types match no branch here and only reach the view model.
    val onAction: (ViewAction) -> Unit = {
        when (it) {
            is ViewAction.BackClicked -> navController.popBackStack()
            is ViewAction.OnTournamentLinkClicked -> navController.navigate(Screen.Tournament(it.urn))
        }
        viewModel.onAction(it)
    }

    TeamEventScreenContent(state = state, onAction = onAction, onResolverAction = { viewModel.onResolverAction(it) })

    // Navigation requested by the view model; consumed actions are reset.
    LaunchedEffect(navAction) {
        // The delegated navAction is copied into a local so that the when can smart-cast it to
        // each action type. Values matching no branch, such as a reset one, do nothing.
        when (val navAction = navAction) {
            is ViewAction.BackClicked -> {
                navController.popBackStack()
                // Resetting after each navigation changes the effect key. Without it, a later
                // equal action would leave the key unchanged and would not navigate again.
                viewModel.resetAction()
            }
            is ViewAction.OnTournamentLinkClicked -> {
                navController.navigate(Screen.Tournament(navAction.urn))
                viewModel.resetAction()
            }
            is CyclingEventAction.CyclingEventClicked -> {
                navController.navigate(Screen.CyclingEvent(navAction.eventId))
                viewModel.resetAction()
            }
            is ResultListAction.EventSelectedAction -> {
                navController.navigate(Screen.TeamEvent(navAction.id))
                viewModel.resetAction()
            }
        }
    }
}

@Composable
private fun TeamEventScreenContent(
    state: TeamEventState,
    onAction: (ViewAction) -> Unit,
    onResolverAction: (ResolverAction) -> Unit
) {
    val density = LocalDensity.current

    val scope = rememberCoroutineScope()
    // Example: appBarHeight 200dp with pagerOffset -152dp lets the header slide up by at most
    // 152dp, so 48dp stays visible.
    val appBarHeight = 200.dp
    val subNavHeight = 50.dp
    val pagerOffset = (-152).dp
    // Pixel values for the offset arithmetic; at density 2.0, 200dp gives 400px and -152dp gives
    // -304px.
    val appBarHeightPx = with(density) { appBarHeight.roundToPx() }
    val subNavHeightPx = with(density) { subNavHeight.roundToPx() }
    val pagerOffsetPx = with(density) { pagerOffset.roundToPx() }

    // pageCount is a lambda read by the pager, so it follows subPages.size; initialPage is used
    // only when the state is first created.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.subPages.size }
    )

    // Keyed on the pixel height, so the connection and its offset survive recomposition but are
    // rebuilt if density changes that height.
    val connection = remember(appBarHeightPx) { CollapsingAppBarNestedScrollConnection(appBarHeightPx) }

    val topPadding = WindowInsets.statusBars.getTop(density)

    // Example at density 2.0 with a 50px inset: 400 + 100 + 0 - 50 = 450px of top padding for page
    // content. A negative appBarOffset shrinks it, so content follows the collapsing header.
    val topPaddingDp by remember(density, topPadding) {
        derivedStateOf {
            with(density) {
                (appBarHeightPx + subNavHeightPx + connection.appBarOffset - topPadding).toDp()
            }
        }
    }
    val percentage by remember {
        derivedStateOf {
            connection.offsetPercentage
        }
    }

    // View model to pager: animates only when the pager is elsewhere. The animation runs in the
    // remembered scope, so a newer currentPage does not cancel an animation that is already
    // running.
    LaunchedEffect(state.currentPage) {
        if (state.currentPage != pagerState.currentPage) {
            scope.launch {
                pagerState.animateScrollToPage(state.currentPage)
            }
        }
    }

    // Pager to view model: a swipe that settles on another page reports SubPageSelected. The check
    // stops a page the view model already chose from being echoed back.
    LaunchedEffect(pagerState.settledPage) {
        snapshotFlow { pagerState.settledPage }.collect { selectedPage ->
            if (state.currentPage != selectedPage) {
                onAction(ViewAction.SubPageSelected(selectedPage))
            }
        }
    }

    // Connects on every resume and disconnects on every pause.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Both SSE actions go through onAction, so they pass the navigation when in
        // TeamEventScreen without a match and reach the view model.
        onAction(ViewAction.ConnectSSE)
    }

    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        onAction(ViewAction.DisConnectSSE)
    }

    // Scroll deltas from the pages' lists pass through the connection first, which is how
    // appBarOffset changes while content scrolls.
    Box(modifier = Modifier
        .nestedScroll(connection)
        .windowInsetsPadding(WindowInsets.statusBars)
    ) {
        // Drawn first, so the header Column below is painted on top of the pager.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top,
            snapPosition = SnapPosition.Start,
        ) { page ->
            val scrollState = rememberLazyListState()
            state.scrollPosition[page]?.let { position ->
                LaunchedEffect(page) {
                    scrollState.scrollToItem(position, 0)
                }
            }
            // A page with no entry in pageContents renders nothing, as in the preview.
            state.pageContents[page]?.let {
                Column(Modifier.padding(top = topPaddingDp)) {
                    it.invoke()
                }
            }
        }
        Column {
            // The header and tabs appear only after teamEvent is loaded.
            state.teamEvent?.let {
                TeamEventHeaderScreen(it,
                    Modifier
                        .height(appBarHeight)
                        .offset {
                            // Clamped to [pagerOffsetPx, 0], so the header never moves down.
                            // Example at density 2.0: offset -500 and inset 50 give -550, which is
                            // clamped to -304.
                            IntOffset(0, (connection.appBarOffset - topPadding).coerceIn(pagerOffsetPx, 0))
                        },
                    percentage,
                    onAction
                )
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .offset {
                        // The tab row uses the same offset as the header, so it stays directly
                        // below it. Here the upper bound is 200 pixels rather than 0.
                        IntOffset(0, (connection.appBarOffset - topPadding).coerceIn(pagerOffsetPx, 200))
                    }
                ) {
                    SubNavigationRow(
                        modifier = Modifier.height(subNavHeight)
                    ) {
                        // One equally weighted tab per sub-page. A click only reports
                        // SubPageSelected; the pager then moves through the currentPage effect
                        // once the view model updates state.
                        state.subPages.forEachIndexed { index, page ->
                            val context = LocalContext.current
                            // page.image is a drawable name that is resolved to a resource id
                            // through the current context.
                            SubNavigationRowItem(
                                title = page.title,
                                icon = getDrawableResIdFromString(context, page.image),
                                isSelected = state.currentPage == index,
                                modifier = Modifier.weight(1f),
                                onClick = { onAction(ViewAction.SubPageSelected(index)) }
                            )
                        }
                    }
                }
            }

        }

    }
}

@Preview
@Composable
private fun TeamEventScreenContentPreview() {
    // Both maps are empty, so the preview shows the header and tabs over empty pages.
    val state = TeamEventState(
        teamEvent = teamEvent,
        currentPage = 0,
        subPages = teamEvent.pages,
        scrollPosition = emptyMap(),
        pageContents = emptyMap()
    )
    TeamEventScreenContent(state, {}, {})
}
