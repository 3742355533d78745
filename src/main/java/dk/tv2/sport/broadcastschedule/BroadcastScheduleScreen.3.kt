package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dk.tv2.android.core.common.string.titlecase
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.body2XS
import dk.tv2.android.core.designsystem.custom.headingM
import dk.tv2.android.core.designsystem.custom.tv2Bold
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderItem
import dk.tv2.android.core.domain.entity.broadcastschedule.TimeHeaderItem
import dk.tv2.android.core.sharedsport.ui.shared.NationalFlagView
import dk.tv2.sport.R

@Composable
private fun CancelledListingItemView(
    item: BroadcastContentItem,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The background sits outside the padding and the alpha, so it
    // fills the padded area and keeps its own 0.5 alpha without being faded again. Everything
    // drawn inside, the caller's modifier included, is drawn at 0.5 opacity. The caller's modifier
    // is chained last, so it cannot replace the fixed width, background or padding.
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
            // after the fixed-size texts equally.
            LabelView(
                item.broadcastItem.sport.titlecase(),
                modifier = Modifier.weight(1f),
            )
            if (item.broadcastItem.nationalAttendance) {
                NationalFlagView()
            }
            ChannelLogo(item = item, modifier = Modifier.weight(1f))
        }
        // An empty lambda is passed, so whatever InfoView triggers through it does nothing for a
        // cancelled item.
        InfoView(item, {})
    }
}

@Composable
private fun BroadcastScheduleHeaderView(item: HeaderItem) {
    Text(
        text = item.getDayString(),
        modifier = Modifier.padding(top = 16.dp),
        style = MaterialTheme.typography.headingM,
    )
}

@Composable
private fun BroadcastScheduleTimeView(item: TimeHeaderItem) {
    Text(
        text = item.time,
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        style = MaterialTheme.typography.body2XS,
    )
}
