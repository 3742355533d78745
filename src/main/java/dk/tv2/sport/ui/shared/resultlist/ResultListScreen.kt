/*
 * Renders the results screen. ResultListScreen ties the view model, analytics and navigation
 * together, then passes the collected state and one action callback down to
 * ResultListScreenContent. That content shows an optional permission dialog, a top filter bar and
 * the result list. Every UI action goes through the single onAction lambda, which navigates for
 * tournament, cycling event and team event selections and then always forwards the action to the
 * view model. Lifecycle effects open the live stream and refresh push state on start, and close
 * the stream on stop.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.sport.R
import dk.tv2.sport.ui.cycling.event.CyclingEventAction
import dk.tv2.sport.ui.shared.LoadingScreen
import dk.tv2.sport.ui.shared.ShowPermissionDialog
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.navigation.Screen

@Composable
fun ResultListScreen(
    navController: NavHostController,
    topBar: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ResultListScreenViewModel = hiltViewModel()
) {
    // Posts the results analytic on every resume, including a return from a pushed screen or from
    // the background. Nothing is posted while Analytics.shared is null.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        Analytics.shared?.post(
            Analytic.resultsScreen
        )
    }

    // Zero contentWindowInsets stops the Scaffold from adding system-bar padding, so paddingValues
    // only makes room for the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize().then(modifier),
        topBar = topBar,
        contentWindowInsets = WindowInsets(0.dp),
    ) { paddingValues ->
        Surface(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // State is collected only while the lifecycle is at least STARTED, so collection
            // pauses alongside the ON_STOP disconnect.
            val state by viewModel.state.collectAsStateWithLifecycle()

            // Navigation runs before viewModel.onAction. Every action reaches the view model,
            // including those matched by no branch here.
            val onAction = { action: ViewAction ->
                when (action) {
                    is ResultListAction.TournamentSelectedAction -> {
                        navController.navigate(Screen.Tournament(action.urn))
                    }
                    is CyclingEventAction.CyclingEventClicked -> {
                        navController.navigate(Screen.CyclingEvent(action.eventId))
                    }
                    is ResultListAction.EventSelectedAction -> {
                        navController.navigate(Screen.TeamEvent(action.id))
                    }
                    else -> {}
                }
                viewModel.onAction(action)
            }

            ResultListScreenContent(
                state = state,
                onAction = onAction
            )
        }
    }

    // Runs on every start, so a screen coming back from the background reconnects and refreshes
    // push state. It pairs with the disconnect on stop.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.connectSSE()
        viewModel.updatePushStateForAllEvents()
    }

    // The live update stream is closed when the screen stops.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.disconnectSSE()
    }
}

@Composable
fun ResultListScreenContent(
    state: ResultListScreenState,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier
) {
    if (state.dialogVisibility) {
        // The dialog reports its new visibility as an action, so the view model stays the owner of
        // dialogVisibility.
        ShowPermissionDialog(
            showPermissionDialog = {
                onAction(ViewAction.ChangePermissionDialogVisibility(it))
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.TV2ColorScheme.surfaceSecondary)
            .then(modifier)
    ) {
        // The top bar sits outside ResultListContent and stays visible in the loading, error and
        // empty states too.
        ResultsTopView(
            selectedChipType = state.selectedChipType,
            selectedDate = state.selectedDate,
            dates = state.dates,
            onAction = onAction,
            modifier = Modifier
        )
        ResultListContent(state, onAction)
    }
}

@Composable
fun ResultListContent(state: ResultListScreenState, onAction: (ViewAction) -> Unit, modifier: Modifier = Modifier) {
    // The list state is remembered before the branch, so it survives the isLoading toggles.
    val listState = rememberLazyListState()

    // Loading takes precedence, so showError is only checked once loading has finished.
    if (state.isLoading) {
        LoadingScreen()
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (state.showError) {
                item {
                    ErrorMessageView(stringResource(R.string.error_general))
                }
            } else {
                // Ad items alone do not count as results
                if (state.content.filter { it.viewType != SportViewItemType.ADVIEW }.isEmpty()) {
                    item {
                        NoEventsView()
                    }
                } else {
                    // The index is unused. The same state.adView is passed to every item.
                    itemsIndexed(state.content) { _, item ->
                        StructuredResultViewItems(
                            item,
                            state.adView,
                            onAction
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun NoEventsView(modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center
    ) {
        TV2Text(
            text = stringResource(id = R.string.result_list_screen_no_events_on_date),
            style = TV2TextStyle.Body(FontSize.Medium),
            modifier = Modifier.fillMaxWidth(0.6f),
            color = MaterialTheme.TV2ColorScheme.contentSecondary,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun ErrorMessageView(text: String, modifier: Modifier = Modifier) {
    // Has the same layout as NoEventsView, but shows the caller's text instead of a fixed string.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center
    ) {
        TV2Text(
            text = text,
            style = TV2TextStyle.Body(FontSize.Medium),
            modifier = Modifier.fillMaxWidth(0.6f),
            color = MaterialTheme.TV2ColorScheme.contentSecondary,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun ErrorMessageViewPreview() {
    ErrorMessageView("This error happened.")
}
