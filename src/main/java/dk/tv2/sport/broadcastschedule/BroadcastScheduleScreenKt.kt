/*
 * Renders the broadcast schedule screen from a view model's state flows: a loading view, the
 * filterable list of listings, or an error view with a retry. The top-level composable collects
 * the view model's flows. It starts the first load once it enters composition and logs an
 * analytics event on each resume. After the schedule loads, it scrolls the list to the stored
 * position. The list view holds the bottom-sheet and permission-dialog visibility as saveable
 * booleans that child callbacks flip through small extension helpers. The remaining composables
 * are row parts: label, channel logo, progress bar, and a ticker that reports live progress.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.custom.error.NoContentView
import dk.tv2.android.core.designsystem.getTV2ColorScheme
import dk.tv2.sport.broadcastschedule.entity.BottomSheetSportTypes
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.sport.R
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import dk.tv2.android.core.common.string.titlecase
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.sharedsport.ui.shared.NationalFlagView
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LinearProgressIndicator
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.placeholder
import dk.tv2.android.core.common.activity.openAppSettingsScreen
import dk.tv2.android.core.common.ticker.OldTicker
import dk.tv2.android.core.designsystem.custom.boldBody2XS
import dk.tv2.android.core.designsystem.custom.dialog.PermissionDialog

@Composable
fun BroadcastScheduleScreen(
    id: String = "2",
    broadcastViewModel: BroadcastScheduleViewModel = hiltViewModel()
) {
    // Each flow is collected into Compose state, so any new emission recomposes this screen.
    val broadcastSchedule by broadcastViewModel.broadcastSchedule.collectAsState()
    val nationalAttendance by broadcastViewModel.nationalAttendance.collectAsState()
    val sportTypes by broadcastViewModel.sportTypes.collectAsState()
    val scrollPosition by broadcastViewModel.scrollPositionState.collectAsState()
    // The list state is hoisted here, so the scroll effect below and the list share one scroll
    // position.
    val lazyListState = rememberLazyListState()
    TV2SportTheme {
        Scaffold(modifier = Modifier.fillMaxSize(), topBar = {}) { paddingValues ->
            Surface(
                color = MaterialTheme.colorScheme.background,
            ) {
                // The branches need explicit casts because a delegated property cannot be
                // smart-cast.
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
                            // Remembering the method reference keeps one lambda instance across
                            // recompositions, so the list does not see a new parameter each time.
                            broadcastViewModel::onAction
                        },
                    )

                    is BroadcastScheduleState.Error -> {
                        // Retry re-runs the same load as the first start, with the same id.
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

    // Keyed on Unit, so the load starts once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        broadcastViewModel.onViewReady(id)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // `shared` is nullable; when it is null the event is silently skipped.
        Analytics.shared?.post(Analytic.tvlistingsScreen)
    }
    // Scroll to the stored position once the schedule has loaded.
    LaunchedEffect(scrollPosition, broadcastSchedule is BroadcastScheduleState.Success) {
        // The key only carries a boolean, so the current state is checked again before scrolling.
        // This avoids scrolling a list that is not shown.
        if (broadcastSchedule is BroadcastScheduleState.Success) {
            lazyListState.animateScrollToItem(scrollPosition)
        }
    }
}

@Composable
private fun ErrorScreen(
    reload: () -> Unit = {},
) {
    NoContentView(reload = reload)
}

@Composable
fun StructuredContentTvListingView(
    lazyListState: LazyListState,
    state: BroadcastScheduleState.Success,
    nationalAttendanceState: Boolean,
    sportTypes: ImmutableList<BottomSheetSportTypes>,
    action: (BroadcastScheduleAction) -> Unit,
) {
    TV2SportTheme {
        val context = LocalContext.current
        // The sheet is either fully expanded or hidden, never half-open.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
        // Both flags are saveable, so an open sheet or dialog stays open after a configuration
        // change.
        val isBottomSheetVisible = rememberSaveable { mutableStateOf(false) }
        val isDialogVisible = rememberSaveable { mutableStateOf(false) }
        // The dialog is composed only while the flag is true; both of its buttons set the flag
        // back to false.
        if (isDialogVisible.isDialogVisible) {
            val onDialogVisibilityChange: (Boolean) -> Unit =
                remember(isDialogVisible) { { isShowing -> isDialogVisible.changeDialogVisibility(isShowing) } }
            ShowPermissionDialog(
                onDialogVisibilityChange,
            )
        }
        // The sheet receives a setter so that dismissing it can clear this flag and remove it from
        // composition.
        if (isBottomSheetVisible.isBottomSheetVisible) {
            val onBottomSheetVisibilityChange: (Boolean) -> Unit =
                remember(isBottomSheetVisible) { { isShowing -> isBottomSheetVisible.changeBottomSheetVisibility(isShowing) } }
            ShowBottomSheet(
                sheetState,
                action,
                nationalAttendanceState,
                sportTypes,
                onBottomSheetVisibilityChange,
            )
        }
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.getTV2ColorScheme().surfacePrimary)
                .padding(12.dp),
        ) {
            // Keyed on the state object, so the click lambda is rebuilt only if that holder
            // changes.
            val onFilterClick: () -> Unit =
                remember(isBottomSheetVisible) { { isBottomSheetVisible.setBottomSheetVisible(true) } }
            FilterItem(
                onFilterClick,
            )
            LazyColumn(
                Modifier.fillMaxSize(),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One lazy item per listing with no explicit key, so items are identified by their
                // position in the data.
                state.data.forEach { listingData ->
                    item {
                        // Each row gets a callback that can set the dialog flag, so any row can
                        // open the permission dialog.
                        val onDialogVisibilityChange: (Boolean) -> Unit =
                            remember(isDialogVisible) { { isShowing -> isDialogVisible.changeDialogVisibility(isShowing) } }
                        ShowListingItem(
                            listingData,
                            context,
                            onDialogVisibilityChange,
                            action,
                        )
                    }
                }
            }
        }
    }
}

/**
 * These helpers only read or write `value`; their names convey intent, and any boolean state works
 * with either pair.
 */
private fun MutableState<Boolean>.setDialogVisible(isDialogVisible: Boolean) {
    value = isDialogVisible
}

private val MutableState<Boolean>.isDialogVisible
    get() = value

private fun MutableState<Boolean>.setBottomSheetVisible(isBottomSheetVisible: Boolean) {
    value = isBottomSheetVisible
}

private val MutableState<Boolean>.isBottomSheetVisible
    get() = value

/**
 * Internal wrappers that other composables in the module use to toggle the hoisted flags.
 */
internal fun MutableState<Boolean>.changeDialogVisibility(
    isDialogVisible: Boolean,
) {
    setDialogVisible(isDialogVisible)
}

internal fun MutableState<Boolean>.changeBottomSheetVisibility(
    isBottomSheetVisible: Boolean,
) {
    setBottomSheetVisible(isBottomSheetVisible)
}

// Header of the schedule sheet: the filter label with a close button beside it.
@Composable
internal fun BroadcastScheduleDragHandle(
    closeSheet: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.TV2ColorScheme.baseNavigationBackground)
    ) {
        // The two references are tied together below: the button is vertically centred on the
        // label rather than on the parent.
        val (filterRef, closeRef) = createRefs()

        // Filter Schedule text
        Text(
            text = stringResource(id = R.string.broadcast_schedule_filter_schedule),
            modifier = Modifier
                .constrainAs(filterRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )

        // Close button
        TextButton(
            onClick = {
                closeSheet()
            },
            modifier = Modifier
                .constrainAs(closeRef) {
                    centerVerticallyTo(filterRef)
                    end.linkTo(parent.end)
                }
                .height(32.dp),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp)
        ) {
            // The close icon comes from the player module's resources, while its description comes
            // from this module.
            Icon(
                painter = painterResource(
                    id = dk.tv2.player.R.drawable.ic_close
                ),
                contentDescription = stringResource(id = R.string.close)
            )
        }
    }
}

@Composable
internal fun ClearFiltersButton(
    onClearClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = MaterialTheme.TV2ColorScheme
    // The disabled colours match the enabled ones, and no enabled flag is passed, so the button
    // always looks the same. The caller's modifier is appended after the fixed height and end
    // padding.
    Button(
        onClick = { onClearClicked() },
        modifier = Modifier
            .height(32.dp)
            .padding(end = 16.dp)
            .then(modifier),
        colors = ButtonColors(
            containerColor = colorScheme.neutral400,
            contentColor = colorScheme.midnight,
            disabledContainerColor = colorScheme.neutral400,
            disabledContentColor = colorScheme.midnight,
        ),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
        content = {
            Text(
                text = stringResource(id = R.string.filter_pills_clear),
                color = LocalContentColor.current
            )
        }
    )
}

@Composable
internal fun PastListingItemView(
    item: BroadcastContentItem,
    modifier: Modifier = Modifier
) {
    // The background colour is drawn at half opacity before the alpha modifier. The alpha then
    // dims only the padded content, so the card and its contents fade separately.
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.TV2ColorScheme.elevationsBackground.copy(0.5f))
            .padding(12.dp)
            .alpha(0.5f)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Label and logo each take weight 1, so they split the free width equally. The flag in
            // between keeps its natural width.
            LabelView(item.broadcastItem.sport.titlecase(), modifier = Modifier.weight(1f))
            if (item.broadcastItem.nationalAttendance) {
                NationalFlagView()
            }
            ChannelLogo(item = item, Modifier.weight(1f))
        }
        // An empty callback is passed, so the row's action does nothing for past items.
        InfoView(item, {})
    }
}

@Composable
private fun ShowPermissionDialog(showPermissionDialog: (Boolean) -> Unit) {
    val context = LocalContext.current
    // Both buttons close the dialog. Open settings closes it before launching the app's settings
    // screen; the rationale button shows a short toast first.
    PermissionDialog(
        onOpenSettings = {
            showPermissionDialog(false)
            context.openAppSettingsScreen()
        },
        onShowRationale = {
            Toast.makeText(
                context,
                context.getString(R.string.broadcast_schedule_notification_permission_rationale),
                Toast.LENGTH_SHORT,
            ).show()
            showPermissionDialog(false)
        },
        title = stringResource(R.string.reminder_notification_permission_rationale_title),
        body = stringResource(R.string.broadcast_schedule_notification_permission_rationale),
    )
}

@Composable
internal fun ChannelLogo(item: BroadcastContentItem, modifier: Modifier = Modifier) {
    // The TV 2 Sport channel drawable shows while the logo URL loads. CenterEnd pins the image to
    // the right of its bounds.
    Image(
        painter =
            rememberAsyncImagePainter(
                model =
                    ImageRequest.Builder(LocalContext.current)
                        .data(item.broadcastItem.channelLogoUrl)
                        .placeholder(R.drawable.channel_tv2sport)
                        .build(),
            ),
        contentDescription = stringResource(id = R.string.channel_logo),
        modifier = Modifier.height(24.dp).then(modifier),
        alignment = Alignment.CenterEnd,
    )
}

@Composable
internal fun ProgressBar(progress: Float) {
    // The progress lambda is read at draw time, so a new fraction redraws the bar without
    // rebuilding the indicator.
    LinearProgressIndicator(
        progress = { progress },
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        color = MaterialTheme.TV2ColorScheme.brandsSportPrimary,
        trackColor = MaterialTheme.TV2ColorScheme.neutral300,
    )
}

// Restarts the ticker; while live, each tick reports the current progress of the broadcast.
@Composable
internal fun StartTicker(
    live: Boolean,
    item: BroadcastContentItem,
    oldTicker: OldTicker,
    onProgressChange: (Float) -> Unit,
) {
    // Cancelled whenever live, item or ticker changes and when this leaves composition, so turning
    // live off stops ticking and going live begins from a fresh ticker.
    val currentOnProgressChange by rememberUpdatedState(onProgressChange)
    DisposableEffect(live, item, oldTicker) {
        // The ticker is cancelled before it is started, so at most one tick loop runs per ticker.
        oldTicker.cancelTicker()
        if (live) {
            // The tick reads the latest callback through the updated state, so a new lambda from
            // the caller does not restart the ticker.
            oldTicker.startTicker { setLiveAndProgress(item, currentOnProgressChange) }
        }
        onDispose { oldTicker.cancelTicker() }
    }
}

private fun setLiveAndProgress(item: BroadcastContentItem, onProgressChange: (Float) -> Unit) {
    // Start and end are expected to use the epoch-millisecond scale of System.currentTimeMillis.
    // For example, start 1000 and end 5000 at now 3000 gives 2000 / 4000 = 0.5.
    val totalDuration = (item.broadcastItem.endTime - item.broadcastItem.startTime).toFloat()
    // The fraction is not clamped here, so it is below 0 before the start and above 1 after the
    // end.
    onProgressChange((System.currentTimeMillis() - item.broadcastItem.startTime) / totalDuration)
}

@Composable
internal fun LabelView(title: String, modifier: Modifier = Modifier) {
    // The colours are read once from the theme and applied only to the text, so the padded chip is
    // as large as its title.
    val labelBackground = MaterialTheme.TV2ColorScheme.brandsSportSecondary
    val textColor = MaterialTheme.TV2ColorScheme.baseTextPrimary
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = title,
            modifier =
                Modifier.background(labelBackground).padding(vertical = 3.dp, horizontal = 8.dp),
            color = textColor,
            style = MaterialTheme.typography.boldBody2XS,
        )
    }
}
