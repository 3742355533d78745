package dk.tv2.sport.broadcastschedule

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.placeholder
import dk.tv2.android.core.common.activity.openAppSettingsScreen
import dk.tv2.android.core.common.ticker.OldTicker
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.boldBody2XS
import dk.tv2.android.core.designsystem.custom.dialog.PermissionDialog
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.sport.R

@Composable
private fun ShowPermissionDialog(showPermissionDialog: (Boolean) -> Unit) {
    val context = LocalContext.current
    // Both actions close the dialog. The rationale text is shown as a toast and also used as the
    // dialog body.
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
private fun ChannelLogo(item: BroadcastContentItem, modifier: Modifier = Modifier) {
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
        modifier = modifier.height(24.dp).then(modifier),
        alignment = Alignment.CenterEnd,
    )
}

@Composable
private fun ProgressBar(progress: Float) {
    LinearProgressIndicator(
        progress = { progress },
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        color = MaterialTheme.TV2ColorScheme.brandsSportPrimary,
        trackColor = MaterialTheme.TV2ColorScheme.neutral300,
    )
}

// Restarts the ticker; while live, each tick reports the current progress of the broadcast.
@Composable
private fun StartTicker(
    live: Boolean,
    item: BroadcastContentItem,
    oldTicker: OldTicker,
    onProgressChange: (Float) -> Unit,
) {
    // Cancelled on every call, so turning live off stops ticking and a live call begins from a
    // fresh ticker.
    oldTicker.cancelTicker()
    if (live) {
        oldTicker.startTicker { setLiveAndProgress(item, onProgressChange) }
    }
}

private fun setLiveAndProgress(item: BroadcastContentItem, onProgressChange: (Float) -> Unit) {
    // Converting to Float first makes this a floating-point division, not a Long division that
    // truncates to 0.
    val totalDuration = (item.broadcastItem.endTime - item.broadcastItem.startTime).toFloat()
    // Progress is elapsed time over total duration, both in epoch milliseconds. For example, start
    // 0, end 3,600,000 and now 900,000 give 0.25. The value is not clamped here, so it is below 0
    // before the start and above 1 after the end. Equal start and end times make the float
    // division give NaN or infinity.
    onProgressChange((System.currentTimeMillis() - item.broadcastItem.startTime) / totalDuration)
}

@Composable
private fun LabelView(title: String, modifier: Modifier = Modifier) {
    val labelBackground = MaterialTheme.TV2ColorScheme.brandsSportSecondary
    val textColor = MaterialTheme.TV2ColorScheme.baseTextPrimary
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The background comes before the padding, so the padding stays inside the coloured label.
        Text(
            text = title,
            modifier =
                Modifier.background(labelBackground).padding(vertical = 3.dp, horizontal = 8.dp)
                    .then(modifier),
            color = textColor,
            style = MaterialTheme.typography.boldBody2XS,
        )
    }
}
