/*
 * Draws a sport navigation header as one row: an icon in a round badge, the title, and a trailing
 * chevron. Whether the header has a non-empty deeplink decides both whether the row responds to
 * taps and whether the chevron is shown. The view only reports taps through onClick; the caller
 * decides what to do with them. A preview at the end renders one sample header.
 */
package dk.tv2.sport.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.custom.compose.getDrawableResIdFromString
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import dk.tv2.sport.R

/**
 * The deeplink itself is never opened here, so a caller that wants navigation must act on it
 * inside onClick; the default onClick does nothing.
 */
@Composable
fun NavigationHeaderView(
    data: NavigationHeader,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val deeplink = data.deeplink
    // The header is only interactive when it has somewhere to navigate to
    val clickable = !deeplink.isNullOrEmpty()
    // The caller's modifier comes first, then the 12dp start padding, then clickable, so the
    // padded strip sits outside the tap area. With clickable false, taps are ignored.
    Row(
        modifier.padding(start = 12.dp).clickable(clickable, onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // RoundedCornerShape(50) means 50% corners. The 24dp icon plus 8dp padding on each side
        // gives a 40dp square, so the badge is clipped to a circle.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(MaterialTheme.TV2ColorScheme.surfaceSecondary)
                .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon is looked up at runtime from the data.icon string. The title is reused as
            // its content description.
            Icon(
                painterResource(LocalContext.current.getDrawableResIdFromString(data.icon)),
                contentDescription = data.title,
                Modifier.size(24.dp),
                tint = MaterialTheme.TV2ColorScheme.contentSecondary
            )
        }
        Spacer(Modifier.width(16.dp))
        TV2Text(
            text = data.title,
            style = TV2TextStyle.Heading(FontSize.SmallX),
            modifier = Modifier.wrapContentWidth(),
            color = MaterialTheme.TV2ColorScheme.contentSecondary
        )
        Spacer(Modifier.width(8.dp))
        // The chevron appears under the same condition that enables clicking, so the arrow only
        // shows on rows that respond to taps.
        if (clickable) {
            Icon(
                painter = painterResource(id = R.drawable.chevron_right),
                contentDescription = "Navigate to ${data.title}",
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

@Preview
@Composable
private fun NavigationHeaderPreview() {
    // Positional sample values with no deeplink-dependent logic in the preview itself.
    val header =  NavigationHeader(
        "dsda",
        "menushirt",
        "klassement"
    )
    NavigationHeaderView(
        data = header,
        onClick = {}
    )
}
