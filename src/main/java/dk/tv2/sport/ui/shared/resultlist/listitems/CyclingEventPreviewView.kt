/*
 * Draws a preview card for one cycling stage in a result list with Jetpack Compose.
 * CyclingEventPreviewView takes a CyclingEventPreview and places a background image, a status
 * column, the stage name, a distance-and-type row and a bell image inside a ConstraintLayout. It
 * positions them through refs that point at one another. Each smaller private composable gets
 * plain values pulled from the preview or its state, so none of them reads the entity directly. A
 * tap on the card or on the bell image calls the caller's action with
 * ResultListAction.EventSelectedAction and the event id. The top-level sample object feeds the
 * design-time preview at the end.
 */
package dk.tv2.sport.ui.shared.resultlist.listitems

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.TV2Theme
import dk.tv2.android.core.designsystem.custom.body2XS
import dk.tv2.android.core.designsystem.custom.bodyXS
import dk.tv2.android.core.designsystem.custom.boldBody2XS
import dk.tv2.android.core.designsystem.custom.preview.UiModePreviews
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.StageTypeSWAT
import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.resultlist.ResultListAction
import dk.tv2.sport.ui.shared.resultlist.myState

/**
 * Sample data for the preview composable. The unnamed null and true come after dateDisplayTime, so
 * they fill the two parameters that follow it in CyclingEventPreview's constructor by position.
 * The state comes from myState in the resultlist package.
 */
val cyclingEventPreview = CyclingEventPreview(
    type = SportViewItemType.CYCLINGEVENTPREVIEW,
    id = "urn:tv2:free:sport:cycling:event:10356:24343:895818:4673131",
    state = myState,
    isPushEnabled = true,
    stageName = "9. Etape",
    detail = "Gubbio → Siena",
    stageType = StageTypeSWAT.INTERMEDIATE,
    distance = 181,
    riders = 31,
    dateDisplayTime = "2025-05-18T11:06:00+00:00",
    null,
    true,
    flexEventId = "123")


/**
 * Modifier order matters here. The two padding calls come before background and clickable, so the
 * 12dp side and 6dp top and bottom margins stay outside the surfaceSecondary fill and outside the
 * tap area. Inside that margin the card fills the width and is at least 100dp tall.
 */
@Composable
internal fun CyclingEventPreviewView(cyclingEventPreview: CyclingEventPreview, action: (action: ResultListAction) -> Unit, modifier: Modifier = Modifier) {
    ConstraintLayout(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .padding(vertical = 6.dp)
            .background(MaterialTheme.TV2ColorScheme.surfaceSecondary)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 100.dp)
            .clickable { action(ResultListAction.EventSelectedAction(cyclingEventPreview.id)) },
    ) {
        // All five refs are created before any child is constrained because the children link to
        // each other. For example, stageName and roundInfo link to status.end and
        // notification.start.
        val (status, notification, flag, stageName, roundInfo) = createRefs()
        // The image is linked to all four parent edges, so it is centred and scaled to the card's
        // width. It is declared first, so the children declared after it draw on top.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(data = R.mipmap.test_tdf_bg)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.constrainAs(flag) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )
        // Centred vertically against the card's start edge. detailText may be null, and
        // CyclingStatusColumn then leaves out the second line.
        CyclingStatusColumn(
            status = cyclingEventPreview.state.stateText,
            detail = cyclingEventPreview.state.detailText,
            isActive = cyclingEventPreview.state.isActive,
            modifier = Modifier.constrainAs(status) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            }
        )
        // The start and end are both linked, so this block is centred in the gap between the
        // status column and the bell image. The stage name goes in as status and the route text
        // goes in as detail.
        StageNameView(
            status = cyclingEventPreview.stageName,
            detail = cyclingEventPreview.detail,
            modifier = Modifier.constrainAs(stageName) {
                top.linkTo(parent.top)
                start.linkTo(status.end)
                end.linkTo(notification.start)
            }
        )
        // A distance of 181 becomes "181" here and is shown as "181 km" further down. A null
        // distance stays null until StageInfoView turns it into an empty string. This row sits
        // directly under the stage name and spans the same gap.
        StageInfoView(
            status = cyclingEventPreview.stageType,
            detail = cyclingEventPreview.distance?.toString(),
            modifier = Modifier.constrainAs(roundInfo) {
                top.linkTo(stageName.bottom)
                start.linkTo(status.end)
                end.linkTo(notification.start)
            }
        )
        // showNotification is true only when the event state is INPROGRESS or NOTSTARTED. This
        // block is pinned to the top end corner of the card.
        TestNotificationView(
            id = cyclingEventPreview.id,
            showNotification = cyclingEventPreview.state.eventState == EventStateEnum.INPROGRESS || cyclingEventPreview.state.eventState == EventStateEnum.NOTSTARTED,
            isPushEnabled = cyclingEventPreview.isPushEnabled,
            modifier = Modifier
                .constrainAs(notification) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .height(32.dp),
            action = action,
        )
    }
}

/**
 * Shows the label "Type" over the enum constant's name. If stageTypeText is null, the second line
 * is an empty string.
 */
@Composable
private fun StageTypeInfo(
    stageTypeText: StageTypeSWAT?, modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The background is drawn at the full 24dp and the padding comes after it. This leaves the
        // image 24 - 2×6 = 12dp inside a midnight square.
        AsyncImage(
            contentDescription = null,
            model = ImageRequest.Builder(LocalContext.current)
                .data(data = R.drawable.ic_cycling_distance)
                .build(),
            modifier = Modifier
                .size(24.dp)
                .background(MaterialTheme.TV2ColorScheme.midnight)
                .padding(6.dp)
        )
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Type",
                color = MaterialTheme.TV2ColorScheme.contentSecondary,
                style = MaterialTheme.typography.boldBody2XS
            )
            Text(
                text = stageTypeText?.name ?: "",
                color = MaterialTheme.TV2ColorScheme.contentPrimary,
                style = MaterialTheme.typography.boldBody2XS
            )
        }
    }
}

/**
 * Shows the label "Længde" over the formatted distance, with the same 24dp midnight icon treatment
 * as StageTypeInfo.
 */
@Composable
private fun StageLengthInfo(distance: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            contentDescription = null,
            model = ImageRequest.Builder(LocalContext.current)
                .data(data = R.drawable.ic_cycling_distance)
                .build(),
            modifier = Modifier
                .size(24.dp)
                .background(MaterialTheme.TV2ColorScheme.midnight)
                .padding(6.dp)
        )
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Længde",
                color = MaterialTheme.TV2ColorScheme.contentSecondary,
                style = MaterialTheme.typography.boldBody2XS
            )
            // A distance of "181" displays as "181 km"; an empty one shows nothing.
            Text(
                text = if (distance.isEmpty()) "" else "$distance km",
                color = MaterialTheme.TV2ColorScheme.contentPrimary,
                style = MaterialTheme.typography.boldBody2XS
            )
        }
    }
}

/**
 * Two stacked texts, a secondary-coloured first line over a primary-coloured second line.
 * Modifier.then(modifier) gives the same chain as the caller's modifier alone.
 */
@Composable
private fun StageNameView(status: String, detail: String, modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier.then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = status,
            color = MaterialTheme.TV2ColorScheme.contentSecondary,
            style = MaterialTheme.typography.boldBody2XS
        )
        Text(
            text = detail,
            color = MaterialTheme.TV2ColorScheme.contentPrimary,
            style = MaterialTheme.typography.boldBody2XS
        )
    }
}

@Composable
private fun CyclingStatusColumn(status: String, detail: String?, isActive: Boolean, modifier: Modifier = Modifier) {
    // Pulsing alpha for the status text
    val infiniteTransition = rememberInfiniteTransition(label = "infinite")
    // The alpha moves from 0.2 to 1 over 1500ms with FastOutSlowInEasing, then reverses. One full
    // fade cycle therefore takes 3000ms, and it repeats for as long as the column stays in
    // composition. The pulse runs whether or not isActive is true.
    val color by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "color"
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only an active status gets the red rounded badge with 6dp by 2dp inner padding.
        // Otherwise the Box adds nothing and the text sits bare.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.then(
                if (isActive) Modifier
                    .background(
                        MaterialTheme.TV2ColorScheme.primaryRed,
                        RoundedCornerShape(4.dp)
                    ).padding(horizontal = 6.dp, vertical = 2.dp)
                else Modifier
            )
        ) {
            // The text colour switches to surfacePrimary when active so it stands out on the red
            // badge. Otherwise it uses contentSecondary like the other labels.
            Text(
                modifier = Modifier
                    .alpha(alpha = color),
                text = status,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2XS,
                color = if (isActive) MaterialTheme.TV2ColorScheme.surfacePrimary else MaterialTheme.TV2ColorScheme.contentSecondary,
            )
        }
            // With a null detail, neither the 4dp spacer nor the text is emitted, so the status
            // sits alone and centred. A long detail is cut to one line ending in an ellipsis.
            detail?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = detail,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyXS,
                    color = MaterialTheme.TV2ColorScheme.contentSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
    }
}

/**
 * Puts the distance block before the stage-type block in one row, both aligned to the top.
 */
@Composable
private fun StageInfoView(status: StageTypeSWAT?, detail: String?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each block takes half the row width. A null detail becomes "", which renders as nothing.
        StageLengthInfo(distance = detail ?: "", modifier = Modifier.weight(0.5f))
        StageTypeInfo(stageTypeText = status, modifier = Modifier.weight(0.5f))
    }}

/**
 * Shows the ic_bell_inactive image in a 24dp midnight square with 4dp padding. The caller's
 * modifier is chained after this sizing, background and padding. A tap here sends the same
 * EventSelectedAction with the given id as a tap on the whole card. Because this image sits inside
 * the card's clickable, the tap is handled by this inner handler.
 */
@Composable
fun TestNotificationView(
    id: String, showNotification: Boolean, isPushEnabled: Boolean, modifier: Modifier = Modifier, action: (action: ResultListAction) -> Unit
) {
    AsyncImage(
        modifier = Modifier
            .height(24.dp)
            .width(24.dp)
            .background(MaterialTheme.TV2ColorScheme.midnight)
            .padding(4.dp)
            .then(modifier)
            .clickable { action(ResultListAction.EventSelectedAction(id))},
    model = ImageRequest.Builder(LocalContext.current)
    .data(data = R.drawable.ic_bell_inactive)
    .build(),
    contentDescription = null,)
}

/**
 * Design-time preview of the card using the sample object, wrapped in TV2Theme so the
 * TV2ColorScheme colours and typography resolve.
 */
@UiModePreviews
@Composable
private fun CyclingEventPreviewViewPreview() {
    // Provides LocalContext with its own current value, which leaves the context unchanged for the
    // image requests below.
    CompositionLocalProvider(
        LocalContext provides LocalContext.current,
    ) {
        TV2Theme {
            Column(verticalArrangement = Arrangement.Top) {
                // The action callback does nothing here, so taps in the preview send no actions
                // anywhere.
                CyclingEventPreviewView(cyclingEventPreview = cyclingEventPreview, action = {})
            }
        }
    }
}
