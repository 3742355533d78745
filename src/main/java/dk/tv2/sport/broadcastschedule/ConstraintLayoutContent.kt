/*
 * Builds a sheet header inside a ConstraintLayout scope: a centred text label and a button that
 * calls closeSheet. Before anything is laid out, it writes contentTracker and sets
 * compositionSource to Content if it is still Unknown. After each composition, a SideEffect clones
 * the scope's container into a RawConstraintSet. The first time, that set goes into start and end;
 * after that it is offered on channel.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import dk.tv2.sport.R
import kotlinx.coroutines.channels.Channel

@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    closeSheet: () -> Unit
) {
    // Written on every composition; the stored value is always Unit.
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already set elsewhere keeps its value.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Resets the scope before creating references, so each composition starts from an empty set of
    // refs.
    scope.reset()
    // One ref for the label and one for the button, in that order.
    val (sheetHandle, clearFilterButton) = scope.createRefs()
    // The label spans the parent's start and end and is held 16dp from its top and bottom.
    Text(
        modifier = with(scope) {
            Modifier.constrainAs(
                ref = sheetHandle,
                constrainBlock = {
                    this.start.linkTo(parent.start)
                    this.end.linkTo(parent.end)
                    top.linkTo(parent.top, margin = 16.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                }
            )
        },
        text = stringResource(id = R.string.broadcast_schedule_filter_schedule),
        fontSize = 14.sp,
        textAlign = TextAlign.Start
    )


    // The button sits 12dp from the parent's end and is centred vertically on the label, because
    // its top and bottom link to the label's.
    TextButton(
        modifier = with(scope) {
            Modifier
                .constrainAs(clearFilterButton) {
                    this.end.linkTo(parent.end, margin = 12.dp)
                    top.linkTo(sheetHandle.top)
                    bottom.linkTo(sheetHandle.bottom)
                }
                .height(32.dp)
        },
        onClick = { closeSheet() },
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp)
    ) {
    }
    // The first composition seeds both states; later ones push the new constraint set to the channel
    SideEffect {
        // The clone is a snapshot, so later changes to the scope do not alter a set already stored
        // or sent.
        val set = RawConstraintSet(scope.containerObject.clone())
        // Sending needs both states set; if either is null, both are overwritten with this new
        // set.
        if (start.value != null && end.value != null) {
            // trySend never suspends and its result is ignored, so a set the channel refuses is
            // dropped.
            channel.trySend(set)
        } else {
            start.value = set
            // end gets the same object as start, so both start from one snapshot.
            end.value = start.value
        }
    }
}
