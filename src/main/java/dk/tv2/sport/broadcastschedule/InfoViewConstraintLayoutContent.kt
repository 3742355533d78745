/*
 * Draws the content of one broadcast schedule row inside a ConstraintLayout: a text column on the
 * start side, and on the end side either a live play button or a reminder bell icon. Each call
 * updates the shared content tracker, records the composition source, resets the scope and creates
 * the two references again before placing children, so constraints are rebuilt on every
 * recomposition. The title column ends against the button reference, so both references must come
 * from the same createRefs call. After composition commits, a side effect passes the scope, the
 * start and end states and the invalidation channel to ConstraintLayoutSideEffect.
 */
package dk.tv2.sport.broadcastschedule

import android.Manifest
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.permissions.rememberPermissionState
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.animations.LiveText
import dk.tv2.android.core.designsystem.custom.body1SB
import dk.tv2.android.core.designsystem.custom.body2XS
import dk.tv2.android.core.designsystem.custom.boldBody2XS
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.FontSize
import dk.tv2.android.core.editorial.ui.article.util.font.headlineFontSize
import dk.tv2.android.core.editorial.ui.article.util.font.headlineLineHeight
import dk.tv2.sport.R
import kotlinx.coroutines.channels.Channel

/**
 * Holds everything the content needs as constructor state; the callbacks are not called here but
 * wrapped into click handler objects.
 */
private class InfoViewConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val item: BroadcastContentItem,
    private val live: Boolean,
    private val onPlayClicked: (BroadcastContentItem) -> Unit,
    private val onNotificationClicked: () -> Unit,
    private val showPermissionDialog: (Boolean) -> Unit
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Marks the content as recomposed so the layout re-measures
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source already set elsewhere is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs lets the references start again from the same ids on each
        // pass, so title and button keep stable identities across recompositions.
        scope.reset()
        val (title, button) = scope.createRefs()
        val formattedTitle = getTitleEnd(item)
        // The tournament name gets a trailing colon before it is passed as the first format
        // argument, with the formatted title from getTitleEnd as the second.
        val tournamentProgramText = stringResource(
            id = R.string.tournament_program,
            "${item.broadcastItem.tournamentName}:",
            formattedTitle,
        )
        val columnModifier = with(scope) {
            Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                // goneMargin keeps the same 12dp gap if the button reference is gone, so the text
                // still stops short of the end side.
                end.linkTo(button.start, margin = 12.dp, goneMargin = 12.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // fillToConstraints makes the column span from the parent start to the button
                // start minus the margin, so long titles wrap instead of running under the button.
                width = Dimension.fillToConstraints
            }
        }.padding(top = 8.dp)
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Live rows show the title through the LiveText animation at the XXSMALL headline
            // size; other rows use plain bold text.
            if (live) {
                LiveText(
                    tournamentProgramText,
                    FontSize.XXSMALL.headlineFontSize,
                    FontSize.XXSMALL.headlineLineHeight,
                    "Base/text/primary"
                )
            } else {
                Text(
                    text = tournamentProgramText,
                    color = MaterialTheme.TV2ColorScheme.baseTextPrimary,
                    style = MaterialTheme.typography.boldBody2XS
                )
            }

            // Blank tournament info is skipped entirely, so no empty 8dp gap is added.
            if (item.broadcastItem.tournamentInfo.isNotBlank()) {
                val tournamentInfoModifier = Modifier.padding(top = 8.dp)
                Text(
                    text = item.broadcastItem.tournamentInfo,
                    modifier = tournamentInfoModifier,
                    style = MaterialTheme.typography.boldBody2XS
                )
            }

            if (item.broadcastItem.importantInfo.isNotBlank()) {
                val importantInfoModifier = Modifier.padding(top = 8.dp)
                // Important info is capped at two lines so a long note cannot push the row height
                // far beyond the title.
                Text(
                    text = item.broadcastItem.importantInfo,
                    maxLines = 2,
                    modifier = importantInfoModifier,
                    style = MaterialTheme.typography.body2XS
                )
            }
        }

        // Called in both branches, so the remember call order stays the same whether or not the
        // row is live, although only the reminder branch uses it.
        val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)

        if (live) {
            // The live button has a fixed height of 28dp and is anchored to the parent's bottom
            // end corner.
            val buttonModifier = with(scope) {
                Modifier
                    .height(28.dp)
                    .constrainAs(button) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
            }
            Button(
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
                onClick = remember(onPlayClicked, item) {
                    InfoViewPlayClick(
                        onPlayClicked = onPlayClicked,
                        item = item
                    )
                },
                modifier = buttonModifier
            ) {
                Text(
                    text = stringResource(R.string.broadcastschedule_live),
                    style = MaterialTheme.typography.body1SB,
                )
            }
        } else {
            // The constraint block is remembered per item, so a new item gets a new block.
            val reminderConstraints = remember(item) { InfoViewReminderConstraints(item) }
            // The handler is rebuilt only when the permission state or one of the two callbacks
            // changes.
            val notificationClick = remember(permissionState, onNotificationClicked, showPermissionDialog) {
                InfoViewNotificationClick(
                    permissionState = permissionState,
                    onNotificationClicked = onNotificationClicked,
                    showPermissionDialog = showPermissionDialog,
                )
            }
            // The end padding comes before clickable in the chain, so the 8dp gap on the end side
            // is not part of the tap area.
            val iconModifier = with(scope) {
                Modifier
                    .height(28.dp)
                    .padding(end = 8.dp)
                    .constrainAs(
                        ref = button,
                        constrainBlock = reminderConstraints
                    )
                    .clickable(
                        onClick = notificationClick
                    )
            }
            // The bell drawable follows item.isReminderEnabled, active when a reminder is set and
            // inactive otherwise.
            Icon(
                painter = if (item.isReminderEnabled) {
                    painterResource(R.drawable.ic_bell_active)
                } else {
                    painterResource(R.drawable.ic_bell_inactive)
                },
                contentDescription = stringResource(R.string.broadcast_schedule_get_notifications),
                modifier = iconModifier
            )
        }
        // SideEffect runs after every successful composition; the effect object is remembered and
        // reused until the scope or the channel changes.
        SideEffect(
            effect = remember(scope, channel) {
                ConstraintLayoutSideEffect(
                    measureScope = scope,
                    start = start,
                    end = end,
                    extraInvalidationChannel = channel
                )
            }
        )
    }
}
