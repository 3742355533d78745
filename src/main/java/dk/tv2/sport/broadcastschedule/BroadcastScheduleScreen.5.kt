package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.animations.LiveText
import dk.tv2.android.core.designsystem.custom.body2XS
import dk.tv2.android.core.designsystem.custom.boldBody2XS
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.FontSize
import dk.tv2.android.core.editorial.ui.article.util.font.getHeadlineFontSize
import dk.tv2.android.core.editorial.ui.article.util.font.getHeadlineLineHeight
import dk.tv2.sport.R

// Lays out the tournament title and info texts of a broadcast item next to
// either a play button (live) or a reminder bell.
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun InfoView(
    item: BroadcastContentItem,
    showPermissionDialog: (Boolean) -> Unit,
    onNotificationClicked: () -> Unit = {},
    onPlayClicked: (String) -> Unit = {},
    live: Boolean = false,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
    ) {

        val (title, notification) = createRefs()

        val titleEnd = getTitleEnd(item)
        // The colon is appended to the tournament name here, so the format string receives it
        // already punctuated.
        val fullTitle =
            stringResource(id = R.string.tournament_program, "${item.broadcastItem.tournamentName}:", titleEnd)

        Column(modifier = Modifier
            .constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(notification.start)
                // fillToConstraints limits the column to the space between the parent start and
                // the bell or play button, so long titles wrap instead of running under it.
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

            // Blank info strings are skipped entirely, so they leave no empty 8dp gap.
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

        // The permission state is remembered in both branches, although only the bell's click
        // handler reads it.
        val notificationPermissionState = rememberPermissionState(
            android.Manifest.permission.POST_NOTIFICATIONS
        )

        if (live) {
            // A live item offers playback instead of a reminder, and passes the broadcast item's
            // id.
            Button(
                modifier = Modifier
                    .height(28.dp)
                    .constrainAs(notification) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                onClick = { onPlayClicked(item.broadcastItem.id) },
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
                        // When important info is shown, the column can grow by up to two more
                        // lines, so the bell stays pinned to the top next to the title rather than
                        // drifting to the middle.
                        if (item.broadcastItem.importantInfo.isNotBlank()) {
                            top.linkTo(parent.top)
                        } else {
                            // Without important info, the column is short enough that centring the
                            // bell lines it up with the title block.
                            centerVerticallyTo(parent)
                        }
                    }
                    .clickable(
                        onClick = {
                            if (notificationPermissionState.status.isGranted) {
                                onNotificationClicked()
                            } else {
                                // Without POST_NOTIFICATIONS granted, the click never toggles the
                                // reminder; the caller is asked to show its permission dialog
                                // instead.
                                showPermissionDialog(true)
                            }
                        }
                    ),
                painter = painterResource(
                    if (item.isReminderEnabled()) {
                        // The bell's image reflects whether a reminder is already set for this
                        // item.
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
