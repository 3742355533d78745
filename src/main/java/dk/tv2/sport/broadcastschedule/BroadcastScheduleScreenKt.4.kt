package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.common.string.titlecase
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.sharedsport.ui.shared.NationalFlagView
import dk.tv2.sport.R

@Composable
private fun ClearFiltersButton(
    onClearClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = MaterialTheme.TV2ColorScheme
    // Disabled colours match the enabled ones, so the pill looks the same in either state. The
    // caller's modifier is applied after the fixed 32dp height and end padding.
    Button(
        onClick = { onClearClicked() },
        modifier = Modifier
            .height(32.dp)
            .padding(end = 16.dp)
            .then(modifier),
        colors = ButtonColors(
            containerColor = colorScheme.neutral400,
            contentColor = colorScheme.neutralMidnight,
            disabledContainerColor = colorScheme.neutral400,
            disabledContentColor = colorScheme.neutralMidnight,
        ),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
        content = {
            Text(
                text = stringResource(id = R.string.filter_pills_clear),
                color = LocalContentColor.current
            )
        }
    )
}

@Composable
private fun PastListingItemView(
    item: BroadcastContentItem,
    modifier: Modifier = Modifier
) {
    // The background is drawn before alpha(0.5f), so it keeps only its own 50% transparency while
    // the content is faded. The caller's modifier comes after the alpha and is faded too.
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.TV2ColorScheme.elevationsBackground.copy(0.5f))
            .padding(12.dp)
            .alpha(0.5f)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The label and the logo both take weight 1f, so they split the width left after the
            // optional flag equally.
            LabelView(item.broadcastItem.sport.titlecase(), modifier = Modifier.weight(1f))
            if (item.broadcastItem.nationalAttendance) {
                NationalFlagView()
            }
            ChannelLogo(item = item, Modifier.weight(1f))
        }
        // The empty lambda gives past items no click action.
        InfoView(item, {})
    }
}
