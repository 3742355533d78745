/*
 * Draws a live marker: an 8dp red circle, a 6dp gap, then bold text. The dot colour is fixed to
 * the scheme's primaryRed. The text colour is looked up from the token string through the scheme's
 * byToken, so a caller passes a token name rather than a Color.
 */
package dk.tv2.android.core.designsystem.custom.animations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme

/**
 * Text led by a red dot, for something that is live now. color is a design token name such as
 * "Base/text/primary".
 */
@Composable
fun LiveText(text: String, fontSize: TextUnit, lineHeight: TextUnit, color: String, modifier: Modifier = Modifier) {
    // Centred vertically, so the dot stays in line with the text whatever its line height.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The circle comes from a plain sized Spacer with a CircleShape background, not from an
        // icon.
        Spacer(
            Modifier
                .size(8.dp)
                .background(MaterialTheme.TV2ColorScheme.primaryRed, CircleShape)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = text,
            fontSize = fontSize,
            lineHeight = lineHeight,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.TV2ColorScheme.byToken(color),
        )
    }
}
