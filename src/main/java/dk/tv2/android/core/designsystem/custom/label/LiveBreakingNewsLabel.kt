/*
 * Draws a small red "LIVE" badge only when live is true; otherwise it draws nothing and takes no
 * space.
 */
package dk.tv2.android.core.designsystem.custom.label

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.TV2Colors

/** A red "LIVE" label, drawn only while live is true. */
@Composable
fun LiveBreakingNewsLabel(live: Boolean, modifier: Modifier = Modifier) {
    // Returning early leaves nothing in the layout, so callers don't need their own condition.
    if (!live) return
    // The order of modifiers matters. The 6dp end padding lies outside the red background and
    // spaces the badge from what follows. The 4dp horizontal padding lies inside it, around the
    // text. The text is always white, whatever the theme.
    Text(
        "LIVE",
        modifier = modifier
            .padding(end = 6.dp)
            .background(MaterialTheme.TV2ColorScheme.primaryRed, RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp),
        color = TV2Colors.WHITE,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
    )
}
