package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import dk.tv2.android.core.common.string.titlecase
import dk.tv2.android.core.common.ticker.OldTicker
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.label.LiveBreakingNewsLabel
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.sharedsport.ui.shared.NationalFlagView

// Draws one broadcast row with its ticker, live label, channel logo, info section and progress bar.
@Composable
private fun ListingItemView(
    item: BroadcastContentItem,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onPlayClicked: (id: String) -> Unit = {},
    onNotificationClicked: () -> Unit = {},
    showPermissionDialog: (show: Boolean) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    var progress by remember { mutableFloatStateOf(0.0f) }
    val ticker = remember { OldTicker(6000L, coroutineScope) }
    // Computed up front so the first frame shows the right live state before any tick arrives.
    var live by remember { mutableStateOf(isInTimeRange(item)) }

    // Keyed on item so the lambda checks the current item's time range; without the key, a reused
    // row would keep testing the first item it showed.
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
            // Label and logo share the leftover width equally; the flag takes only its own size.
            LabelView(item.broadcastItem.sport.titlecase(), Modifier.weight(1f))
            if (item.broadcastItem.nationalAttendance) {
                NationalFlagView(modifier = Modifier.wrapContentHeight())
            }
            ChannelLogo(item, modifier = Modifier.weight(1f))
        }
        InfoView(item, showPermissionDialog, onNotificationClicked, onPlayClicked, live)
        if (live) {
            ProgressBar(progress)
        }
    }

    // Stops the ticker when this row leaves composition or the lifecycle owner changes, so no
    // ticks arrive for a row that is gone.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            ticker.stop()
        }
    }
}
