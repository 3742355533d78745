package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleState
import dk.tv2.sport.ui.shared.LoadingScreen
import kotlinx.collections.immutable.toImmutableList

@Composable
fun BroadcastScheduleScreen(
    id: String = "2",
    broadcastViewModel: BroadcastScheduleViewModel = hiltViewModel()
) {
    val broadcastSchedule by broadcastViewModel.broadcastSchedule.collectAsState()
    val nationalAttendance by broadcastViewModel.nationalAttendance.collectAsState()
    val sportTypes by broadcastViewModel.sportTypes.collectAsState()
    val scrollPosition by broadcastViewModel.scrollPositionState.collectAsState()
    val lazyListState = rememberLazyListState()
    TV2SportTheme {
        Scaffold(modifier = Modifier.fillMaxSize(), topBar = {}) { paddingValues ->
            Surface(
                color = MaterialTheme.colorScheme.background,
            ) {
                when (broadcastSchedule) {
                    is BroadcastScheduleState.Loading -> {
                        LoadingScreen()
                    }

                    is BroadcastScheduleState.Success -> StructuredContentTvListingView(
                        lazyListState,
                        broadcastSchedule as BroadcastScheduleState.Success,
                        nationalAttendance,
                        sportTypes.toImmutableList(),
                        remember(broadcastViewModel) {
                            // Remembered per view model so the same function reference is passed
                            // on every recomposition and the listing view can skip when nothing
                            // else changed.
                            broadcastViewModel::onAction
                        },
                    )

                    is BroadcastScheduleState.Error -> {
                        // Retry repeats the initial load with the same id; keying on id gives a
                        // new lambda if the id changes.
                        ErrorScreen(
                            remember(broadcastViewModel, id) {
                                { broadcastViewModel.onViewReady(id) }
                            },
                        )
                    }
                }
            }
        }
    }

    // Keyed on Unit, so onViewReady runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        broadcastViewModel.onViewReady(id)
    }
    // Posts on every resume, including a return from the background; nothing is posted while
    // Analytics.shared is null.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        Analytics.shared?.post(Analytic.tvlistingsScreen)
    }
    // Scroll to the stored position once the schedule has loaded.
    LaunchedEffect(scrollPosition) {
        if (broadcastSchedule is BroadcastScheduleState.Success) {
            lazyListState.animateScrollToItem(scrollPosition)
        }
    }
}
