package dk.tv2.sport.ui.cycling.event.viewItemComposables

import android.Manifest
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.EventState
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.StageTypeSWAT
import dk.tv2.sport.R
import dk.tv2.sport.ui.cycling.event.CyclingEventAction
import dk.tv2.sport.ui.util.getStageTypeIcon
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.mapStageTypeToDisplayName
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import unnamed.fuzzyDate
import unnamed.toZonedDateTime

/**
 * Draws one stage preview as a date label above a card. The card holds an optional live-state
 * column, the stage info column and either a notification bell or a filler. Every user input goes
 * out through onAction as a ViewAction, so the caller owns the navigation, push and
 * permission-dialog state.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CyclingEventPreviewView(
    event: CyclingEventPreview,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        val date: ZonedDateTime = event.date.toZonedDateTime()
        // Danish month names with a day-dot pattern, so 1 October formats as "1. oktober"; this
        // formatter is handed to fuzzyDate for the label.
        val formatter = DateTimeFormatter.ofPattern("d. MMMM", Locale("da"))
        TV2Text(
            text = date.fuzzyDate(formatter),
            style = TV2TextStyle.Marker(FontSize.SmallX),
            modifier = Modifier.padding(vertical = 8.dp),
            color = MaterialTheme.TV2ColorScheme.contentSecondary,
        )
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(color = MaterialTheme.TV2ColorScheme.surfaceSecondary)
                    .clickable {
                        // Tapping anywhere on the card sends only the event id; the receiver of
                        // CyclingEventClicked decides what opens.
                        onAction(
                            CyclingEventAction.CyclingEventClicked(
                                event.id,
                            ),
                        )
                    },
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier =
                    Modifier
                        .padding(top = 8.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The state column appears only for live events whose distance is not zero, and a
                // null distance also passes. For example, distance 150 shows the column and
                // distance 0 hides it even while live.
                if (event.isLive && (event.distance != 0 || event.distance == null)) {
                    Column(
                        modifier =
                            Modifier
                                .weight(0.15f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        EventStateItem(event)
                    }
                }
                // This gap is drawn even when the state column is hidden, so the info column
                // always starts 12dp in from the card edge.
                Spacer(modifier = Modifier.width(12.dp))
                Column(
                    modifier = Modifier.weight(0.66f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    StageInfoTopItem(
                        stageName = event.stageName,
                        eventDetail = event.detail,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    StageInfoBottomItem(
                        distance = event.distance,
                        stageType = event.stageType,
                    )
                    // The winner block needs both a FINISHED state and a non-null detailText.
                    // Finished events without detailText show only the stage info.
                    if (event.state.eventState == EventStateEnum.FINISHED && event.state.detailText != null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            TV2Text(
                                text = "Vinder",
                                style = TV2TextStyle.Marker(FontSize.SmallX),
                                color = MaterialTheme.TV2ColorScheme.contentSecondary,
                            )
                            TV2Text(
                                text = event.state.detailText!!,
                                style = TV2TextStyle.Heading(FontSize.SmallX),
                                color = MaterialTheme.TV2ColorScheme.contentPrimary,
                            )
                        }
                    }
                }
                // Only events that are not finished get a bell. Finished events get a 0.2-weight
                // spacer instead. With no live column, that spacer leaves the info column 0.66 /
                // 0.86, about 77% of the width.
                if (event.state.eventState != EventStateEnum.FINISHED) {
                    Box(
                        modifier =
                            Modifier
                                .weight(0.1f),
                        contentAlignment = Alignment.CenterEnd,
                    ) {
                        NotificationItem(
                            pushtag = event.id,
                            isPushEnabled = event.isPushEnabled,
                            onAction = onAction,
                        )
                    }
                } else {
                    Spacer(modifier = Modifier.weight(0.2f))
                }
            }
        }
    }
}

@Composable
private fun StageInfoTopItem(
    stageName: String,
    eventDetail: String,
) {
    // The stage name has no line limit, while the detail below it is clipped to one line, so a
    // long detail cannot grow the card.
    TV2Text(
        text = stageName,
        style = TV2TextStyle.Marker(FontSize.SmallX),
        color = MaterialTheme.TV2ColorScheme.contentSecondary,
    )
    TV2Text(
        text = eventDetail,
        style = TV2TextStyle.Marker(FontSize.SmallX),
        color = MaterialTheme.TV2ColorScheme.contentPrimary,
        maxLines = 1,
    )
}

@Composable
private fun StageInfoBottomItem(
    distance: Int?,
    stageType: StageTypeSWAT?,
    isLight: Boolean = false,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null distance becomes an empty value rather than hiding the item, so the "Længde"
        // label always shows. For example, 150 renders "150 km".
        StageDetailItem(
            icon = painterResource(id = R.drawable.ic_cycling_distance),
            isLight = isLight,
            iconBackgroundColor = Color.Transparent,
            label = "Længde",
            value = distance?.let { "$it km" }.orEmpty(),
        )
        // This spacer is emitted even when stageType is null, which leaves a trailing 12dp gap
        // after the distance item.
        Spacer(modifier = Modifier.width(12.dp))
        // The type item is skipped entirely for a null stageType. Otherwise both its icon and its
        // display name come from the same stage type value.
        stageType?.let {
            StageDetailItem(
                icon = painterResource(id = getStageTypeIcon(stageType)),
                isLight = isLight,
                iconBackgroundColor = Color.Transparent,
                label = "Type",
                value = stageType.mapStageTypeToDisplayName(),
            )
        }
    }
}

@Composable
private fun EventStateItem(preview: CyclingEventPreview) {
    // The branch depends only on the state enum. The outer view already limits this composable to
    // live events with a non-zero distance.
    when (preview.state.eventState) {
        EventStateEnum.FINISHED -> {
            Icon(
                painter = painterResource(id = R.drawable.chequered_flag),
                contentDescription = "Finished",
                modifier = Modifier.size(36.dp),
            )
        }
        EventStateEnum.INPROGRESS -> {
            // A null distanceToGo counts as 0, so the badge appears only for a positive remaining
            // distance. For example, 50 renders "50 km", while null or 0 renders nothing in this
            // column.
            if ((preview.distanceToGo ?: 0) > 0) {
                Box(
                    modifier =
                        Modifier
                            .background(
                                color = MaterialTheme.TV2ColorScheme.brandNewsPrimary,
                            ).padding(horizontal = 8.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    TV2Text(
                        text = "${preview.distanceToGo} km",
                        style = TV2TextStyle.Marker(FontSize.SmallX),
                        color = MaterialTheme.TV2ColorScheme.surfacePrimary,
                    )
                }
            }
        }
        else -> {
            // Every state other than FINISHED and INPROGRESS falls back to the short state text
            // from the event state.
            TV2Text(
                text = preview.state.stateText,
                style = TV2TextStyle.Marker(FontSize.SmallX),
                color = MaterialTheme.TV2ColorScheme.contentPrimary,
            )
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun NotificationItem(
    pushtag: String,
    isPushEnabled: Boolean,
    onAction: (ViewAction) -> Unit = {},
) {
    // The permission state is remembered across recompositions, so its status reflects the result
    // once the system dialog returns.
    val notificationsPermissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    IconButton(
        onClick = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (notificationsPermissionState.status.isGranted) {
                    // isSelected carries the current push flag, not its negation, so the handler
                    // of SetMatchNotificationAction decides how a tap changes the subscription.
                    onAction(
                        ViewAction.SetMatchNotificationAction(
                            pushtag = pushtag,
                            isSelected = isPushEnabled,
                        ),
                    )
                } else if (notificationsPermissionState.status.shouldShowRationale) {
                    // When a rationale is due, the caller is asked to show its own dialog instead
                    // of the system prompt being launched again.
                    onAction(ViewAction.ChangePermissionDialogVisibility(true))
                } else {
                    // This click only opens the system request and sends no push action, so after
                    // granting the user must tap the bell again to subscribe.
                    notificationsPermissionState.launchPermissionRequest()
                }
            } else {
                onAction(
                    ViewAction.SetMatchNotificationAction(
                        pushtag = pushtag,
                        isSelected = isPushEnabled,
                    ),
                )
            }
        },
        modifier = Modifier,
    ) {
        Icon(
            painter =
                painterResource(
                    id =
                        if (isPushEnabled) {
                            R.drawable.ic_bell_active
                        } else {
                            R.drawable.ic_bell_inactive
                        },
                ),
            contentDescription = "Notify",
            modifier =
                Modifier
                    .height(34.dp)
                    .then(
                        if (isPushEnabled) {
                            // RoundedCornerShape(100) means 100 percent corners, which gives the
                            // active bell a fully rounded pill background. The padding comes after
                            // the background, so the bell sits 8dp inside the pill.
                            Modifier.background(
                                color = MaterialTheme.TV2ColorScheme.brandSportPrimary,
                                shape = RoundedCornerShape(100),
                            )
                        } else {
                            Modifier
                        },
                    ).padding(8.dp),
            tint =
                if (isPushEnabled) {
                    MaterialTheme.TV2ColorScheme.surfaceSecondary
                } else {
                    MaterialTheme.TV2ColorScheme.surfaceInverted
                },
        )
    }
}

@Preview
@Composable
private fun CyclingEventPreviewViewPreview() {
    // The sample state is INPROGRESS, so its detailText and winner fields never show, because the
    // winner block needs FINISHED.
    val eventState: EventState =
        EventState(
            eventState = EventStateEnum.INPROGRESS,
            detailedTitle = "I gang",
            detailText = "Tilgængelighed",
            detailedStateText = "Live opdateringer",
            stateText = "Live",
            winnerName = "Pogacar",
            winnerIsLocal = true,
        )
    val stageType = StageTypeSWAT.TIMETRIAL

    // With isLive true, distance 150 and distanceToGo 50, the preview shows the live column with a
    // "50 km" badge. Because the state is not finished and push is enabled, the bell appears
    // active. The date is an ISO-8601 instant string and the image is left empty.
    val cyclingEventPreview =
        CyclingEventPreview(
            image = "",
            state = eventState,
            isLive = true,
            stageName = "Etape 1",
            detail = "En spændende start på løbet.",
            stageType = stageType,
            distance = 150,
            distanceToGo = 50,
            date = "2023-10-01T12:00:00Z",
            isPushEnabled = true,
            id = "123",
        )

    CyclingEventPreviewView(
        event = cyclingEventPreview,
        onAction = {},
    )
}
