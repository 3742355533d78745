/*
 * Builds the broadcast schedule's Compose pieces: a modal bottom sheet for filtering the schedule
 * by sport and national attendance, and a dispatcher that picks a row composable from a listing
 * item's view type. User choices leave these composables as BroadcastScheduleAction values passed
 * to onAction, or as booleans passed to the dialog-visibility callbacks. The filter sheet renders
 * whatever selection state it is given and does not change that state itself. Live and future rows
 * remember a ticker, a progress value and a live flag. Each tick re-checks whether the current
 * time is inside the broadcast's start/end window, which decides between a play button with a
 * progress bar and a reminder bell. Preview functions assemble sample items.
 */
package dk.tv2.sport.broadcastschedule

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastListingItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderItem
import dk.tv2.android.core.domain.entity.broadcastschedule.TimeHeaderItem
import dk.tv2.sport.broadcastschedule.entity.BottomSheetSportTypes
import dk.tv2.sport.util.compose.mainActivity
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dk.tv2.android.core.common.string.titlecase
import dk.tv2.sport.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.alpha
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.body2XS
import dk.tv2.android.core.designsystem.custom.headingM
import dk.tv2.android.core.designsystem.custom.tv2Bold
import dk.tv2.android.core.sharedsport.ui.shared.NationalFlagView
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import dk.tv2.android.core.common.ticker.OldTicker
import dk.tv2.android.core.designsystem.custom.label.LiveBreakingNewsLabel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import dk.tv2.android.core.designsystem.custom.animations.LiveText
import dk.tv2.android.core.designsystem.custom.boldBody2XS
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.FontSize
import dk.tv2.android.core.editorial.ui.article.util.font.getHeadlineFontSize
import dk.tv2.android.core.editorial.ui.article.util.font.getHeadlineLineHeight
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import dk.tv2.android.core.designsystem.custom.preview.UiModePreviews
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderType
import kotlinx.collections.immutable.persistentListOf

/**
 * Closing the sheet by a dismiss request only hides it. The drag handle sends ApplyFiltersAction
 * first and then hides the sheet. The LaunchedEffect is keyed on state.targetValue, so
 * applyFiltersIfHidden runs again each time the sheet's target value changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShowBottomSheet(
    state: androidx.compose.material3.SheetState,
    onAction: (BroadcastScheduleAction) -> Unit,
    nationalAttendanceState: Boolean,
    sportTypes: ImmutableList<BottomSheetSportTypes>,
    changeDialogVisibility: (Boolean) -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = { changeDialogVisibility(false) },
        modifier = Modifier.wrapContentHeight(),
        sheetState = state,
        dragHandle = {
            BroadcastScheduleDragHandle {
                // Filters are applied before visibility is turned off, so the apply action is sent
                // while the sheet is still shown.
                onAction(BroadcastScheduleAction.ApplyFiltersAction)
                changeDialogVisibility(false)
            }
        },
        contentWindowInsets = { WindowInsets.safeDrawing },
        content = {
            ModalBottomSheetContentView(
                nationalAttendance = nationalAttendanceState,
                sportTypes = sportTypes,
                onAction = onAction
            )
            LaunchedEffect(state.targetValue) {
                applyFiltersIfHidden(modalBottomSheetState = state, action = onAction)
            }
        }
    )
}

@Composable
internal fun ShowListingItem(
    item: BroadcastListingItem,
    context: Context,
    changeDialogVisibility: (Boolean) -> Unit,
    onAction: (BroadcastScheduleAction) -> Unit
) {
    // Each branch casts with `as`, so an item whose viewType does not match its concrete class
    // (for example a HeaderItem tagged as PAST) throws ClassCastException during composition.
    when (item.viewType) {
        BroadcastListingItem.BROADCAST_LISTING_TYPE_CANCELLED -> {
            CancelledListingItemView(item as BroadcastContentItem)
        }

        BroadcastListingItem.BROADCAST_LISTING_TYPE_PAST -> {
            PastListingItemView(item as BroadcastContentItem)
        }

        // Live and future items share one view. Only these items resolve the main activity, for
        // opening external links.
        BroadcastListingItem.BROADCAST_LISTING_TYPE_LIVE,
        BroadcastListingItem.BROADCAST_LISTING_TYPE_FUTURE -> {
            // The bound reference evaluates context.mainActivity when the reference is created, so
            // the activity is looked up on every composition of this branch rather than at click
            // time.
            ListingItemView(
                item = (item as BroadcastContentItem),
                lifecycleOwner = LocalLifecycleOwner.current,
                onPlayClicked = context.mainActivity::openExternalLink,
                onNotificationClicked = {
                    onAction(
                        BroadcastScheduleAction.SetNotificationAction(item as BroadcastContentItem)
                    )
                },
                showPermissionDialog = changeDialogVisibility
            )
        }

        BroadcastListingItem.BROADCAST_LISTING_TYPE_HEADER -> {
            BroadcastScheduleHeaderView(item as HeaderItem)
        }

        BroadcastListingItem.BROADCAST_LISTING_TYPE_TIME -> {
            BroadcastScheduleTimeView(item as TimeHeaderItem)
        }

        BroadcastListingItem.BROADCAST_LISTING_TYPE_UNDEFINED -> {
            /* Nothing to show for this view type */
        }

    }
}

/**
 * Lays out a header row, with the prompt text taking the spare width and a clear button at the
 * end, above one lazy list. The list's first entry is the national-attendance toggle, followed by
 * one entry per sport type in list order. Click lambdas are remembered against their keys, so
 * their identity survives recomposition until onAction or the row's data changes.
 */
@Composable
private fun ModalBottomSheetContentView(
    nationalAttendance: Boolean,
    sportTypes: ImmutableList<BottomSheetSportTypes>,
    onAction: (BroadcastScheduleAction) -> Unit,
) {
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .padding(top = 24.dp, bottom = 48.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.End)
                .padding(bottom = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            ChooseSportsTextView(modifier = Modifier.weight(1f))
            ClearFiltersButton(
                modifier = Modifier.align(Alignment.CenterVertically),
                onClearClicked = remember(onAction) {
                    { onAction(BroadcastScheduleAction.RemoveFiltersAction) }
                },
            )
        }
        LazyColumn(
            state = listState,
        ) {
            item {
                // The toggle's onClick forwards whatever value ListingSelectorRow passes into
                // SetNationalAttendanceAction.
                ListingSelectorRow(
                    title = stringResource(R.string.broadcast_schedule_national_attendance_title),
                    isEnabled = nationalAttendance,
                    onClick = remember(onAction) {
                        { onAction(BroadcastScheduleAction.SetNationalAttendanceAction(it)) }
                    },
                )
            }

            // Rows are addressed by position, and that same index is what SetItemSelectedAction
            // carries, so sportTypes' order must match the order the receiver of onAction indexes
            // by.
            items(sportTypes.size) { index ->
                val item = sportTypes[index]
                ListingSelectorRow(
                    title = item.getTitle(),
                    isEnabled = item.selected,
                    onClick = remember(onAction, index, item) {
                        {
                            // The action asks for the opposite of the current flag: a row with
                            // selected = true sends SetItemSelectedAction(index, false). Because
                            // item is a remember key, a new item with a flipped flag yields a new
                            // lambda instead of reusing one that would resend the stale negation.
                            onAction(
                                BroadcastScheduleAction.SetItemSelectedAction(
                                    index,
                                    !item.selected,
                                ),
                            )
                        }
                    },
                )
            }
        }
    }
}

/**
 * The caller's modifier is chained after the built-in fill and padding, so a weight passed from
 * the Row applies on top of the fixed 16/20 dp insets.
 */
@Composable
private fun ChooseSportsTextView(modifier: Modifier = Modifier) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 20.dp)
            .then(modifier),
        text = stringResource(R.string.broadcast_schedule_choose_subjects_for_schedule),
        fontSize = 12.sp,
        textAlign = TextAlign.Start,
    )
}

/**
 * Appends the count in parentheses with no space, so a type with numberOfElements 9 is titled as
 * its title-cased sport name followed by "(9)".
 */
private fun BottomSheetSportTypes.getTitle() = "${sportType.titlecase()}($numberOfElements)"

/**
 * Cancelled rows pass InfoView a no-op permission callback and keep its defaults. That gives live
 * = false, so the bell is drawn but tapping it does nothing.
 */
@Composable
private fun CancelledListingItemView(
    item: BroadcastContentItem,
    modifier: Modifier = Modifier,
) {
    // The background sits before alpha in the chain, so it is dimmed only by its own copy(alpha =
    // 0.5f), while the padding and children are dimmed by the 0.5 alpha layer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.TV2ColorScheme.elevationsBackground.copy(alpha = 0.5f)
            )
            .padding(12.dp)
            .alpha(0.5f)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.cancelled),
                color = MaterialTheme.TV2ColorScheme.brandNewsPrimary,
                fontSize = 12.sp,
                fontFamily = tv2Bold,
            )
            // The label and the channel logo both take weight 1f, so they split the width left
            // after the "cancelled" text and the optional flag equally.
            LabelView(
                item.broadcastItem.sport.titlecase(),
                modifier = Modifier.weight(1f),
            )
            if (item.broadcastItem.nationalAttendance) {
                NationalFlagView()
            }
            ChannelLogo(item = item, modifier = Modifier.weight(1f))
        }
        InfoView(item, {})
    }
}

@Composable
private fun BroadcastScheduleHeaderView(item: HeaderItem) {
    Text(
        text = getDayString(item),
        modifier = Modifier.padding(top = 16.dp),
        style = MaterialTheme.typography.headingM,
    )
}

@Composable
private fun BroadcastScheduleTimeView(item: TimeHeaderItem) {
    // Displays item.time verbatim, with no formatting applied here.
    Text(
        text = item.time,
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        style = MaterialTheme.typography.body2XS,
    )
}

// Draws one broadcast row with its ticker, live label, channel logo, info section and progress bar.
@Composable
private fun ListingItemView(
    item: BroadcastContentItem,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onPlayClicked: (id: String) -> Unit = {},
    onNotificationClicked: () -> Unit = {},
    showPermissionDialog: (show: Boolean) -> Unit,
) {
    // This scope is cancelled when the row leaves composition, which ends any work the ticker
    // launched in it.
    val coroutineScope = rememberCoroutineScope()
    var progress by remember { mutableFloatStateOf(0.0f) }
    // The ticker is created once per row instance. Recomposition and a changed item keep the same
    // ticker.
    val ticker = remember { OldTicker(6000L, coroutineScope) }
    // The initial live value is computed once on first composition. After that it changes only
    // when onTick runs.
    var live by remember { mutableStateOf(isInTimeRange(item)) }

    // Keyed on item so the callback always tests the row's current broadcast window. Each tick
    // refreshes live and stores the progress value handed in by the ticker.
    val onTick = remember(item) {
        { newProgress: Float ->
            live = isInTimeRange(item)
            progress = newProgress
        }
    }

    StartTicker(live, item, ticker, onTick)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.TV2ColorScheme.elevationsBackground)
            .padding(12.dp),
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)) {
            LiveBreakingNewsLabel(live)
            LabelView(item.broadcastItem.sport.titlecase(), Modifier.weight(1f))
            if (item.broadcastItem.nationalAttendance) {
                NationalFlagView(modifier = Modifier.wrapContentHeight())
            }
            ChannelLogo(item, modifier = Modifier.weight(1f))
        }
        InfoView(item, showPermissionDialog, onNotificationClicked, onPlayClicked, live)
        // The progress bar is shown only while the row counts as live, so a row that passes its
        // end time drops the bar on the next tick.
        if (live) {
            ProgressBar(progress)
        }
    }

    // Stops the ticker when the row leaves composition or when a different lifecycleOwner instance
    // is passed. Because the ticker is remembered, the same instance is stopped in both cases.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            ticker.stop()
        }
    }
}

// Lays out the tournament title and info texts of a broadcast item next to
// either a play button (live) or a reminder bell.
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun InfoView(
    item: BroadcastContentItem,
    showPermissionDialog: (Boolean) -> Unit,
    onNotificationClicked: () -> Unit = {},
    onPlayClicked: (String) -> Unit = {},
    live: Boolean = false,
) {
    // The title column stretches from the parent's start to the action's start via
    // fillToConstraints, so long titles wrap instead of running under the play button or bell.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
    ) {

        val (title, notification) = createRefs()

        val titleEnd = getTitleEnd(item)
        // Formats the tournament name with a trailing colon together with getTitleEnd's result
        // through the tournament_program string resource.
        val fullTitle =
            stringResource(id = R.string.tournament_program, "${item.broadcastItem.tournamentName}:", titleEnd)

        Column(modifier = Modifier
            .constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(notification.start)
                width = Dimension.fillToConstraints
            }
            .padding(top = 8.dp)) {
            if (live) {
                LiveText(
                    text = fullTitle,
                    fontSize = FontSize.XXSMALL.getHeadlineFontSize(),
                    lineHeight = FontSize.XXSMALL.getHeadlineLineHeight(),
                    color = "Base/text/primary"
                )
            } else {
                Text(
                    text = fullTitle,
                    style = MaterialTheme.typography.boldBody2XS,
                    color = MaterialTheme.TV2ColorScheme.baseTextPrimary
                )
            }

            // Blank or whitespace-only texts are skipped entirely, so they add neither a line nor
            // the 8 dp top gap.
            if (item.broadcastItem.tournamentInfo.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = item.broadcastItem.tournamentInfo,
                    style = MaterialTheme.typography.boldBody2XS
                )
            }
            if (item.broadcastItem.importantInfo.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = item.broadcastItem.importantInfo,
                    style = MaterialTheme.typography.body2XS,
                    maxLines = 2,
                )
            }
        }

        // Permission status is read when the bell is tapped, not when the row is drawn, so
        // granting the permission later takes effect on the next tap.
        val notificationPermissionState = rememberPermissionState(
            android.Manifest.permission.POST_NOTIFICATIONS
        )

        // Live rows get a play button that hands channelUrl to onPlayClicked. Other rows get the
        // reminder bell, and both are bound to the same "notification" reference.
        if (live) {
            Button(
                modifier = Modifier
                    .height(28.dp)
                    .constrainAs(notification) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                onClick = { onPlayClicked(item.broadcastItem.channelUrl) },
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
                content = { playButtonLabel() }
            )
        } else {
            Icon(
                modifier = Modifier
                    .height(28.dp)
                    .padding(end = 8.dp)
                    .constrainAs(notification) {
                        end.linkTo(parent.end)
                        // With importantInfo present the title column can grow by up to two more
                        // lines, so the bell is pinned to the top. Otherwise it is centred against
                        // the shorter block.
                        if (item.broadcastItem.importantInfo.isNotBlank()) {
                            top.linkTo(parent.top)
                        } else {
                            centerVerticallyTo(parent)
                        }
                    }
                    .clickable(
                        onClick = {
                            if (notificationPermissionState.status.isGranted) {
                                onNotificationClicked()
                            } else {
                                showPermissionDialog(true)
                            }
                        }
                    ),
                painter = painterResource(
                    if (item.isReminderEnabled) {
                        R.drawable.ic_bell_active
                    } else {
                        R.drawable.ic_bell_inactive
                    }
                ),
                contentDescription = stringResource(id = R.string.broadcast_schedule_get_notifications)
            )
        }
    }
}

// Shows "team one vs team two" when both teams are known, otherwise the broadcast title.
@Composable
internal fun getTitleEnd(
    item: BroadcastContentItem,
) : String {
    // Both team names must be non-blank. If teamOne is set and teamTwo is "", the broadcast title
    // is used instead of a half-filled "vs" string.
    return if (
        item.broadcastItem.teamOne.isNotBlank() && item.broadcastItem.teamTwo.isNotBlank()
    ) stringResource(
        id = R.string.team_vs_team,
        item.broadcastItem.teamOne, item.broadcastItem.teamTwo
    )
    else item.broadcastItem.title
}

@Composable
private fun getDayString(
    item: HeaderItem,
) : String {
    // Only the three relative days get localized labels. Every other header type falls back to the
    // item's own title.
    return when (item.headerType) {
        HeaderType.YESTERDAY -> stringResource(id = R.string.broadcast_schedule_yesterday)
        HeaderType.TODAY -> stringResource(id = R.string.broadcast_schedule_today)
        HeaderType.TOMORROW -> stringResource(id = R.string.broadcast_schedule_tomorrow)
        else -> item.title
    }
}

@Composable
internal fun FilterItem(onAddFiltersClicked: () -> Unit) {
    // The whole row, including the round icon and the text, is one click target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAddFiltersClicked() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 32 dp filled circle with an 18 dp icon centred inside, which leaves 7 dp of margin on
        // each side.
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(MaterialTheme.TV2ColorScheme.neutral400, CircleShape)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_sliders),
                contentDescription = "Indstilllinger ikon",
                modifier = Modifier
                    .size(18.dp)
            )
        }
        Text(
            text = stringResource(id = R.string.broadcast_schedule_filter_schedule),
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f)
        )
    }
}

/**
 * Both bounds are strict: with startTime 1000 and endTime 2000, a current time of 1000 or 2000
 * gives false and 1500 gives true. The clock is read separately for each comparison.
 */
private fun isInTimeRange(item: BroadcastContentItem): Boolean {
    return System.currentTimeMillis() < item.broadcastItem.endTime && System.currentTimeMillis() > item.broadcastItem.startTime
}

/**
 * Uses InfoView's defaults, so the preview shows the non-live layout with the bell and no-op
 * callbacks.
 */
@Composable
@UiModePreviews
fun InfoViewPreview() {
    val item = getBroadcastContentItem()
    InfoView(item, {})
}

@Composable
@UiModePreviews
private fun ModalBottomSheetContentViewPreview() {
    // Five sport types with the same count, all selected, to show every toggle in its enabled
    // state.
    val item = persistentListOf(
        BottomSheetSportTypes("E-SPORT", 9, true),
        BottomSheetSportTypes("FODBOLD", 9, true),
        BottomSheetSportTypes("HÅNDBOLD", 9, true),
        BottomSheetSportTypes("BASKETBALL", 9, true),
        BottomSheetSportTypes("BADMINTON", 9, true),
    )
    ModalBottomSheetContentView(
        true,
        item,
        {}
    )
}

/**
 * Builds a sample content item from getBroadcastItem's data using positional constructor
 * arguments, so argument order must follow BroadcastContentItem's parameter order.
 */
private fun getBroadcastContentItem(): BroadcastContentItem {
    return BroadcastContentItem(
        4,
        getBroadcastItem(),
        "I dag",
        false
    )
}

/**
 * Arguments are positional, so they must follow BroadcastItem's constructor order. The blank
 * entries leave a field empty for the preview.
 */
private fun getBroadcastItem(): BroadcastItem {
    return BroadcastItem(
        "1234",
        false,
        false,
        "TV2SPORT",
        "SPORT",
        "https://images.example/gfx/logos/png/sport_3x.png",
        "https://play.example/live/",
        1709485000000,
        "Sendes natten til søndag",
        false,
        "TENNIS",
        1709463600000,
        "",
        "",
        "Kamp titel",
        "Runde 2",
        "Serie A"
    )
}

/**
 * Matches getBroadcastItem except for the third and tenth arguments, which are true here, and the
 * eighth numeric argument.
 */
private fun getBroadcastItem1(): BroadcastItem {
    return BroadcastItem(
        "1234",
        false,
        true,
        "TV2SPORT",
        "SPORT",
        "https://images.example/gfx/logos/png/sport_3x.png",
        "https://play.example/live/",
        1710347845000,
        "Sendes natten til søndag",
        true,
        "TENNIS",
        1709463600000,
        "",
        "",
        "Kamp titel",
        "Runde 2",
        "Serie A"
    )
}

// Sample listing data: a header, a time header and a few broadcast entries.
private fun getData(): List<BroadcastListingItem> = listOf(
    HeaderItem(
        title = "Header title",
        headerType = HeaderType.TODAY,
    ),
    TimeHeaderItem(title = "19:00"),
    BroadcastContentItem(
        type = 4,
        broadcastItem = getBroadcastItem(),
        shortTime = "I dag",
    ),
    BroadcastContentItem(
        type = 1,
        broadcastItem = getBroadcastItem1(),
        shortTime = "I dag",
    ),
    BroadcastContentItem(
        type = 2,
        broadcastItem = getBroadcastItem(),
        shortTime = "I dag",
    ),
    BroadcastContentItem(
        type = 2,
        broadcastItem = getBroadcastItem(),
        shortTime = "I dag",
    ),
)
