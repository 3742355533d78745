/*
 * Draws one result-list row for an event between two teams: a status column on the left, the
 * teams' scores, aggregated scores, logos or flags and names in the middle, and a notification
 * bell on the right. TeamEventPreviewView takes a TeamEventPreview and passes its state, teams and
 * id to StatusColumn, TeamView and NotificationView, which ConstraintLayout references place side
 * by side. User input leaves only through the action callback. Tapping the row sends an
 * event-selected action with the event id. Tapping the bell sends a notification toggle or a
 * permission-dialog request, depending on the notification permission state. The two previews
 * build sample teams and states to show the layout.
 */
package dk.tv2.sport.ui.shared.resultlist

import android.Manifest
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.custom.body2XS
import dk.tv2.android.core.designsystem.custom.bodyS
import dk.tv2.android.core.designsystem.custom.bodyXS
import dk.tv2.android.core.sharedsport.domain.entity.results.EventState
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.Team
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.sport.R
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.drawable.getFlagResIdFromString

/**
 * The caller's modifier is appended after the padding, width and background, so it acts inside the
 * 12dp side padding; for example, the preview's height(200.dp) sizes the row's content.
 */
@Composable
fun TeamEventPreviewView(
    teamEventPreview: TeamEventPreview,
    action: (ViewAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .padding(bottom = 6.dp)
            .fillMaxWidth()
            .background(color = MaterialTheme.TV2ColorScheme.surfaceSecondary, shape = RectangleShape)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The whole constraint area is clickable, so a tap anywhere in the row except on the
        // bell's own button reports the event id as selected.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { action(ResultListAction.EventSelectedAction(teamEventPreview.id)) }
        ) {
            // Status is pinned to the start and the bell to the end, and the team block is
            // stretched between them.
            val (status, teams, notification) = createRefs()
            StatusColumn(
                status = teamEventPreview.state.stateText,
                detail = teamEventPreview.state.detailText,
                isActive = teamEventPreview.state.isActive,
                modifier = Modifier.constrainAs(status) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
            TeamView(
                modifier = Modifier.constrainAs(teams) {
                    start.linkTo(status.end)
                    end.linkTo(notification.start)
                    // fillToConstraints gives the team block exactly the space left between the
                    // status column and the bell, so long team names are shortened rather than
                    // pushing the bell out of the row.
                    width = Dimension.fillToConstraints
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                p1 = teamEventPreview.p1,
                p2 = teamEventPreview.p2
            )
            // The bell is offered only for events that have not started or are in progress. For
            // any other state the box stays empty but still takes its fixed 32dp, so rows keep the
            // same layout.
            NotificationView(
                id = teamEventPreview.id,
                showNotification = (teamEventPreview.state.eventState == EventStateEnum.NOTSTARTED || teamEventPreview.state.eventState == EventStateEnum.INPROGRESS),
                isPushEnabled = teamEventPreview.isPushEnabled,
                action = action,
                modifier = Modifier
                    .constrainAs(notification) {
                        // 32dp matches the size set by imageCircleModifier, so the circle fills
                        // the reserved slot.
                        width = Dimension.value(32.dp)
                        height = Dimension.value(32.dp)
                        end.linkTo(parent.end, margin = 4.dp)
                        top.linkTo(teams.top)
                        bottom.linkTo(teams.bottom)
                    }
                    .height(32.dp)
            )
        }
    }
}

/**
 * Shows a round bell button and decides on click whether the notification permission allows the
 * toggle action to be sent. isPushEnabled selects both the fill colour and the icon.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationView(
    id: String,
    modifier: Modifier = Modifier,
    showNotification: Boolean = false,
    isPushEnabled: Boolean = false,
    action: (ViewAction) -> Unit
) {
    // The permission state is created before the showNotification check, so it exists whether or
    // not the bell is drawn.
    val permissionState = rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS)
    Box(modifier = modifier) {
        if (showNotification) {
            // When push is off, the circle takes the same surfaceSecondary colour as the row
            // background, so only the inactive bell icon shows.
            val color = if (isPushEnabled) {
                MaterialTheme.TV2ColorScheme.brandSportPrimary
            } else {
                MaterialTheme.TV2ColorScheme.surfaceSecondary
            }
            IconButton(
                onClick = {
                    // From Android 13 on, posting notifications needs the runtime permission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On Android 13 and later: if the permission is granted, the toggle is
                        // sent with the current isPushEnabled value. If it is not granted and no
                        // rationale is due, which is the case before the first request and after a
                        // permanent denial, the system dialog is launched. Otherwise the app's own
                        // permission dialog is asked for. A grant from the system dialog does not
                        // send the toggle, so the user must tap again.
                        if (permissionState.status.isGranted) {
                            action(ViewAction.SetMatchNotificationAction(id, isPushEnabled))
                        } else if (!permissionState.status.shouldShowRationale) {
                            permissionState.launchPermissionRequest()
                        } else {
                            action(ViewAction.ChangePermissionDialogVisibility(true))
                        }
                    } else {
                        // Below Android 13 there is no runtime permission for notifications, so
                        // the toggle is always sent directly.
                        action(ViewAction.SetMatchNotificationAction(id, isPushEnabled))
                    }
                },
                modifier = Modifier
                    .imageCircleModifier(color = color)
            ) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting them; the
                // white bell is drawn over the brand-coloured circle.
                Icon(
                    painter = painterResource(
                        if (isPushEnabled) {
                            R.drawable.ic_notification_bell_white
                        } else {
                            R.drawable.ic_bell_inactive
                        }
                    ),
                    contentDescription = stringResource(id = R.string.notifications_permission_title),
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .height(18.dp)
                        .then(modifier)
                )
            }
        }
    }
}

/**
 * Loads a local flag drawable by resource id through Coil. While it loads, and if it fails, the
 * link drawable is shown instead.
 */
@Composable
private fun TeamFlagView(
    @DrawableRes flagDrawable: Int,
    modifier: Modifier = Modifier
) {
    AsyncImage(
        modifier = modifier.then(modifier),
        model = ImageRequest.Builder(LocalContext.current)
            .data(flagDrawable)
            .build(),
        contentDescription = "Hold logo",
        placeholder = painterResource(R.drawable.link),
        error = painterResource(R.drawable.link),
        alignment = Alignment.Center
    )
}

/**
 * Loads a team logo from the given string source through Coil, using the same placeholder and
 * error image as the flag view.
 */
@Composable
private fun TeamLogoView(
    item: String,
    modifier: Modifier = Modifier
) {
    AsyncImage(
        modifier = modifier.then(modifier),
        model = ImageRequest.Builder(LocalContext.current)
            .data(item)
            .build(),
        contentDescription = "Hold logo",
        placeholder = painterResource(R.drawable.link),
        error = painterResource(R.drawable.link),
        alignment = Alignment.Center
    )
}

/**
 * Lays out four columns from left to right: scores, aggregated scores, logo or flag, and name.
 * Each column is anchored to the previous one's end and bottom. Every column stacks p1 above p2
 * with a 4dp gap, so each team's values stay on the same visual line across the columns.
 */
@Composable
fun TeamView(p1: Team, p2: Team, modifier: Modifier = Modifier) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().then(modifier)
    ) {
        val (logo, name, status, aggregated) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(status) {
                    start.linkTo(parent.start, margin = 0.dp)
                    bottom.linkTo(parent.bottom)
                }
                .padding(end = 4.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // A null score renders as empty text, which still takes a line's height, so the two
            // rows stay aligned even before a match has scores.
            ResultView(score = p1.score)
            Spacer(Modifier.height(4.dp))
            ResultView(score = p2.score)
        }
        Column(
            modifier = Modifier
                .constrainAs(aggregated) {
                    // Because this column is anchored to the score column's end, an empty score
                    // column still places the aggregated values right after it.
                    start.linkTo(status.end, margin = 4.dp)
                    bottom.linkTo(status.bottom)
                }
                .padding(start = 4.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            ResultView(score = p1.aggregatedScore)
            Spacer(Modifier.height(4.dp))
            ResultView(score = p2.aggregatedScore)
        }
        // The logo column's start padding is 8dp only when p1 has a score. For a not-started match
        // with null scores it is 0dp, so logos sit closer to the left edge.
        Column(
            modifier = Modifier
                .constrainAs(logo) {
                    start.linkTo(aggregated.end, margin = 0.dp)
                    bottom.linkTo(aggregated.bottom)
                }
                .padding(start = if (p1.score != null) 8.dp else 0.dp, end = 8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // A logo is used only when the image string is non-null and non-empty. Otherwise the
            // flag resource for the country code is shown; for example, the preview team with
            // image "" and code "se" falls back to the flag.
            p1.image?.takeIf { it.isNotEmpty() }?.let {
                TeamLogoView(
                    item = it,
                    Modifier
                        .size(18.dp)
                )
            } ?: run {
                TeamFlagView(
                    flagDrawable = LocalContext.current.getFlagResIdFromString(p1.countryCode),
                    Modifier
                        .size(18.dp)
                )
            }
            Spacer(Modifier.height(4.dp))
            // The same fallback is applied to the second team, and it is decided independently, so
            // one row can show a logo while the other shows a flag.
            p2.image?.takeIf { it.isNotEmpty() }?.let {
                TeamLogoView(
                    item = it,
                    Modifier
                        .size(18.dp)
                )
            } ?: run {
                TeamFlagView(
                    flagDrawable = LocalContext.current.getFlagResIdFromString(p2.countryCode),
                    Modifier
                        .size(18.dp)
                )
            }
        }
        // The name column stretches from the logo column to the parent's end, which gives
        // TeamNameView a bounded width so its ellipsis can apply.
        Column(
            modifier = Modifier
                .constrainAs(name) {
                    start.linkTo(logo.end, margin = 0.dp)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    bottom.linkTo(logo.bottom, margin = 0.dp)
                },
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            TeamNameView(name = p1.teamName)
            Spacer(Modifier.height(4.dp))
            TeamNameView(name = p2.teamName)
        }
    }
}

/**
 * Shows a score or aggregated score as given, with null shown as empty text.
 */
@Composable
fun ResultView(score: String?, modifier: Modifier = Modifier) {
    Text(
        text = score ?: "",
        color = MaterialTheme.TV2ColorScheme.editorialLayoutLabelText,
        style = MaterialTheme.typography.bodyS,
        modifier = Modifier.then(modifier)
    )
}

/**
 * Shows a team name on one line, ending it with an ellipsis when it is wider than the space it is
 * given.
 */
@Composable
fun TeamNameView(name: String, modifier: Modifier = Modifier) {
    Text(
        text = name,
        color = MaterialTheme.TV2ColorScheme.editorialLayoutLabelText,
        style = MaterialTheme.typography.bodyS,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.then(modifier)
    )
}

/**
 * Shows the status text, plus an optional detail line underneath. When isActive is true, the
 * status is drawn on a red badge and pulses in opacity.
 */
@Composable
fun StatusColumn(status: String, detail: String?, isActive: Boolean, modifier: Modifier = Modifier) {
    // The transition runs on every composition, but its value is used only when isActive is true.
    val infiniteTransition = rememberInfiniteTransition("infinite")
    // Alpha moves from 0.2 to 1 over 1500ms with FastOutSlowInEasing and then reverses, so one
    // full fade-out and fade-in takes 3000ms.
    val color by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "color"
    )
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // The active case adds the red rounded background and inner padding. The inactive case
        // adds nothing, so the plain text sits without a badge.
        Box(
            Modifier.then(
                if (isActive) Modifier
                    .background(color = MaterialTheme.TV2ColorScheme.primaryRed, shape = RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
                else Modifier
            ),
            contentAlignment = Alignment.Center
        ) {
            // On the red badge the text uses surfacePrimary; without the badge it uses
            // contentSecondary.
            Text(
                text = status, textAlign = TextAlign.Center,
                color = if (isActive) MaterialTheme.TV2ColorScheme.surfacePrimary else MaterialTheme.TV2ColorScheme.contentSecondary,
                style = MaterialTheme.typography.body2XS,
                modifier = if (isActive) Modifier.alpha(color) else Modifier
            )
        }
        // The spacer is added only together with the detail text, so a status without detail is
        // centred on its own in the column.
        if (detail != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = detail, textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.TV2ColorScheme.contentSecondary,
                style = MaterialTheme.typography.bodyXS
            )
        }
    }
}

/**
 * Clipping comes before the background, so the fill colour is cut to a circle. The size is fixed
 * at 32dp, matching the slot that TeamEventPreviewView reserves for the bell.
 */
@Composable
fun Modifier.imageCircleModifier(color: Color): Modifier = composed {
    this
        .clip(CircleShape)
        .background(color)
        .size(32.dp)
}

/**
 * Uses the same team on both sides with null scores and aggregated scores, which shows the layout
 * with empty score columns and a logo loaded from an image string.
 */
@Preview(showBackground = true)
@Composable
private fun TeamViewPreview(modifier: Modifier = Modifier) {
    val team =
        Team(
            id = "urn:example:free:sport:football:participant:team:181464",
            shortName = "HÄC",
            image = "https://sports-data.api.example/sports-data-backend/images/participants/181464/",
            countryCode = "se",
            teamName = "BK Häcken",
            isWinner = false,
            score = null,
            aggregatedScore = null,
            blurHash = ":gG+B[-gIv5HEAs+=;-gj[fQfQa|fQfQfQfQ0Ys+WENLR.j?s+s+a\$j@a|a#azfQj@j@}~WFoct2s+a#R.R.odfQfQfQfQfQfQfQ5HocWXR.WEj?obocWYj@a|a#azfQj@j@"
        )
    TeamView(
        p1 = team,
        p2 = team,
        modifier = Modifier.padding(8.dp).then(modifier)
    )
}

/**
 * Builds three sample events and renders only the first one.
 */
@Preview(showBackground = false, widthDp = 428, showSystemUi = true)
@Composable
fun DefaultPreview() {
    // An inactive state with a detail line, so StatusColumn shows plain status text with the
    // detail beneath it.
    val state =
        EventState(
            eventState = EventStateEnum.INPROGRESS,
            stateText = "20.30",
            detailText = "2-3",
            isActive = false
        )
    // An active state without detail, so StatusColumn shows the pulsing red badge alone.
    val recentState =
        EventState(
            eventState = EventStateEnum.INPROGRESS,
            stateText = "20.30",
            detailText = null,
            isActive = true
        )
    val p1 =
        Team(
            id = "urn:example:free:sport:football:participant:team:181464",
            shortName = "HÄC",
            image = "https://sports-data.api.example/sports-data-backend/images/participants/181464/",
            countryCode = "se",
            teamName = "BK Häcken",
            isWinner = false,
            score = "1",
            aggregatedScore = "(3)",
            blurHash = ":gG+B[-gIv5HEAs+=;-gj[fQfQa|fQfQfQfQ0Ys+WENLR.j?s+s+a\$j@a|a#azfQj@j@}~WFoct2s+a#R.R.odfQfQfQfQfQfQfQ5HocWXR.WEj?obocWYj@a|a#azfQj@j@"
        )
    // This team has an empty image string, so TeamView shows its country flag instead of a logo.
    val p2 =
        Team(
            id = "urn:example:free:sport:football:participant:team:1598854",
            shortName = "MFF",
            image = "",
            countryCode = "se",
            teamName = "Malmö FF",
            isWinner = true,
            score = "3",
            aggregatedScore = "(4)",
            blurHash = ":gG+B[-gIv5HEAs+=;-gj[fQfQa|fQfQfQfQ0Ys+WENLR.j?s+s+a\$j@a|a#azfQj@j@}~WFoct2s+a#R.R.odfQfQfQfQfQfQfQ5HocWXR.WEj?obocWYj@a|a#azfQj@j@"
        )
    val teamEventPreviewList =
        listOf(
            TeamEventPreview(
                id = "1",
                state =
                    state,
                p1 = p1,
                p2 = p2,
                infoTagText = "Info felt",
                isInfoTagVisible = false,
                date = "2025-07-08T15:00:00+00:00",
                isPushEnabled = false,
                sportId = "123"
            ),
            TeamEventPreview(
                id = "2",
                state =
                    recentState,
                p1 = p1,
                p2 = p2,
                infoTagText = "false",
                isInfoTagVisible = false,
                date = "2025-07-08T15:00:00+00:00",
                isPushEnabled = false,
                sportId = "123"
            ),
            TeamEventPreview(
                id = "3",
                state = state,
                p1 = p1,
                p2 = p2,
                isInfoTagVisible = false,
                infoTagText = "false",
                date = "2025-07-08T15:00:00+00:00",
                isPushEnabled = false,
                sportId = "123"
            )
        )
    // The row is placed inside TV2SportTheme and a Surface, so the preview is drawn with the app's
    // theme.
    TV2SportTheme {
        Surface {
            TeamEventPreviewView(
                teamEventPreview = teamEventPreviewList.first(),
                action = { ResultListAction.EventSelectedAction(teamEventPreviewList.first().id) },
                modifier = Modifier.height(200.dp)
            )
        }
    }
}
