/*
 * Builds the constraint layout content for one cycling event preview, placing a background image,
 * a status column, the stage name, the stage info and a notification toggle, each tied to refs
 * from the shared scope. The suppression lets the code reach ConstraintLayout members that are
 * otherwise not visible, such as the scope's container object. After composition, the resulting
 * constraint set is cloned. The first set is stored as both the start and end state, and each
 * later set is sent through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.tv2.sport.ui.shared.resultlist.listitems

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.resultlist.ResultListAction
import kotlinx.coroutines.channels.Channel

/**
 * Content of the cycling event preview's constraint layout: lays out the background image,
 * status, stage name, stage info and notification toggle, then hands the resulting
 * constraint set on as the start/end set or through the channel.
 */
@Composable
private fun CyclingEventPreviewInlinedContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    startState: MutableState<RawConstraintSet?>,
    endState: MutableState<RawConstraintSet?>,
    cyclingEventPreview: CyclingEventPreview,
    action: (ResultListAction) -> Unit,
) {
    return with(scope) {
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, so a value already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before refs are created again, so each pass starts from an empty set of
        // constraints.
        scope.reset()
        val (status, notification, image, stageName, stageInfo) = scope.createRefs()
        val context = LocalContext.current
        // The image is a fixed resource and does not come from the preview, so every preview shows
        // the same background.
        val request = ImageRequest.Builder(context).data(R.mipmap.test_tdf_bg).build()
        AsyncImage(
            model = request,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.constrainAs(image) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
        )
        // Status is pinned to the parent's start at a fixed 60dp width and full height. The text
        // views below start 8dp after its end.
        CyclingStatusColumn(
            timeString = cyclingEventPreview.state.stateText,
            cyclingState = cyclingEventPreview.state.detailText,
            shouldShowTimeAsDuration = cyclingEventPreview.state.isActive,
            modifier = Modifier.constrainAs(status) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.value(60.dp)
                height = Dimension.fillToConstraints
            },
        )
        StageNameView(
            stageName = cyclingEventPreview.stageName,
            stageNumber = cyclingEventPreview.detail,
            modifier = Modifier.constrainAs(stageName) {
                // Name and info both span from the status column's end to the toggle's start, and
                // fillToConstraints gives them the width left between the two.
                start.linkTo(status.end, 8.dp)
                top.linkTo(parent.top, 8.dp)
                end.linkTo(notification.start)
                width = Dimension.fillToConstraints
            },
        )
        StageInfoView(
            stageType = cyclingEventPreview.stageType,
            stagePoints = cyclingEventPreview.distance.toString(),
            modifier = Modifier.constrainAs(stageInfo) {
                start.linkTo(status.end, 8.dp)
                // Info sits 8dp under the name and 8dp above the parent's bottom, so the two texts
                // stack and together set the row's height.
                top.linkTo(stageName.bottom, 8.dp)
                bottom.linkTo(parent.bottom, 8.dp)
                end.linkTo(notification.start)
                width = Dimension.fillToConstraints
            },
        )
        TestNotificationView(
            id = cyclingEventPreview.id,
            showNotification = cyclingEventPreview.state.eventState == EventStateEnum.INPROGRESS ||
                cyclingEventPreview.state.eventState == EventStateEnum.NOTSTARTED,
            isPushEnabled = cyclingEventPreview.isPushEnabled,
            action = action,
            modifier = Modifier
                .constrainAs(notification) {
                    // Linking both top and bottom to the parent centres the 32dp-high toggle
                    // vertically, 12dp in from the end.
                    end.linkTo(parent.end, 12.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .height(32.dp),
        )

        // SideEffect runs only after the composition is applied, so the set is captured once every
        // constrainAs block above has run.
        SideEffect {
            // Cloning keeps the captured set from changing when the scope's container is reset on
            // the next pass.
            val state = RawConstraintSet(this.containerObject.clone())
            // On the first pass, start and end get the same set. Later sets go to the channel, and
            // trySend never suspends, so a set is dropped if the channel cannot take it.
            if (startState.value == null || endState.value == null) {
                startState.value = state
                endState.value = startState.value
            } else {
                channel.trySend(state)
            }
        }
    }
}
