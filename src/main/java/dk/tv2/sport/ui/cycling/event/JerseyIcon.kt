/*
 * Draws a cycling jersey by stacking same-sized icons in one Box, so each later icon paints over
 * the ones before it. A base layer takes the jersey's main color and a black outline goes over it.
 * The jersey style then picks an optional pattern layer, tinted with the second color.
 */
package dk.tv2.sport.ui.cycling.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.composeColor
import dk.tv2.android.core.sharedsport.domain.entity.cycling.Jersey
import dk.tv2.sport.R

/**
 * The size goes to every layer rather than to the Box, so all layers line up exactly, while the
 * modifier shapes only the outer Box.
 */
@Composable
fun JerseyIcon(jersey: Jersey, modifier: Modifier = Modifier, size: Dp = 24.dp) {
    Box(modifier = modifier) {
        // When the main color gives no Compose color, the theme's surfacePrimary fills the jersey
        // instead.
        Icon(
            painter = painterResource(R.drawable.ic_jersey_background),
            contentDescription = "Arrow to next group",
            modifier = Modifier.size(size),
            tint = jersey.color.composeColor ?: MaterialTheme.TV2ColorScheme.surfacePrimary,
        )
        // Drawn after the fill so the black outline stays visible on top of it.
        Icon(
            painter = painterResource(R.drawable.ic_jersey_outline),
            contentDescription = "Arrow to next group",
            modifier = Modifier.size(size),
            tint = Color.Black,
        )

        // Style matching ignores case, so "dotted" selects the dots layer; any unmatched style
        // shows only the fill and outline.
        when (jersey.style.uppercase()) {
            "SQUARE" -> {
                // Square is the only style drawn even without a second color, and then it falls
                // back to yellow.
                Icon(
                    painter = painterResource(R.drawable.ic_jersey_square_center),
                    contentDescription = "Square Jersey",
                    modifier = Modifier.size(size),
                    tint = jersey.color2?.composeColor ?: Color.Yellow,
                )
            }

            "DOTTED" -> {
                // Without a second color, no dots are drawn at all.
                if (jersey.color2 != null) {
                    Icon(
                        painter = painterResource(R.drawable.ic_jersey_dots),
                        contentDescription = "Dotted Jersey",
                        modifier = Modifier.size(size),
                        tint = jersey.color2?.composeColor ?: MaterialTheme.TV2ColorScheme.neutral400,
                    )
                }
            }

            "PLAIN" -> {
                // A plain jersey with a second color reuses the square-centre drawable.
                if (jersey.color2 != null) {
                    Icon(
                        painter = painterResource(R.drawable.ic_jersey_square_center),
                        contentDescription = "Arrow to next group",
                        modifier = Modifier.size(size),
                        tint = jersey.color2?.composeColor ?: MaterialTheme.TV2ColorScheme.neutral400,
                    )
                }
            }

            else -> {}
        }
    }
}
