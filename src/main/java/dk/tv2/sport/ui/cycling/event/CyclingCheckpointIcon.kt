/*
 * Draws the marker for one cycling checkpoint. The letter first picks between a fixed 28 dp
 * time-trial drawable and the letter centred in a 24 dp circle. The checkpoint type matters only
 * on the circle path, where it chooses the fill. The colour lookups read the theme, so the colour
 * helper must itself be composable.
 */
package dk.tv2.sport.ui.cycling.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.sport.R

@Composable
fun CyclingCheckpointIcon(checkpointType: String, letter: String) {
    // The match is exact and case-sensitive, so "w" or " W" falls through to the lettered circle.
    if (isTimeTrial(letter = letter)) {
        // An unspecified tint leaves the drawable's own colours untouched instead of applying the
        // icon content colour.
        Icon(
            painter = painterResource(id = R.drawable.time_trial),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = Color.Unspecified
        )
    } else {
        // A 100 percent corner radius turns the square box into a circle.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(RoundedCornerShape(100))
                .background(color = getCheckpointColor(checkpointType)),
            contentAlignment = Alignment.Center
        ) {
            TV2Text(
                text = letter,
                style = TV2TextStyle.Marker(FontSize.SmallX),
                textAlign = TextAlign.Center,
                color = MaterialTheme.TV2ColorScheme.contentPrimary
            )
        }
    }
}

// The letter "W" marks a time trial checkpoint
private fun isTimeTrial(letter: String): Boolean {
    return letter == "W"
}

@Composable
private fun getCheckpointColor(checkpointType: String): Color {
    // All four mountain grades share one colour, sprint points and bonus time share another, and
    // any unrecognised type gets the neutral surface colour.
    return when (checkpointType) {
        "mountain_points1" -> MaterialTheme.TV2ColorScheme.brandNewsPrimary
        "mountain_points2" -> MaterialTheme.TV2ColorScheme.brandNewsPrimary
        "mountain_points3" -> MaterialTheme.TV2ColorScheme.brandNewsPrimary
        "mountain_points4" -> MaterialTheme.TV2ColorScheme.brandNewsPrimary
        "sprint_points" -> MaterialTheme.TV2ColorScheme.brandWeatherPrimary
        "bonus_time" -> MaterialTheme.TV2ColorScheme.brandWeatherPrimary
        else -> MaterialTheme.TV2ColorScheme.surfacePrimary
    }
}
