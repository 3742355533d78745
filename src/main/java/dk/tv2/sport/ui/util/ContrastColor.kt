/*
 * Picks one of two colors by whether this color's luminance is strictly below a threshold, so
 * equal luminance picks aboveThreshold.
 */
package dk.tv2.sport.ui.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

fun Color.contrastColor(
    threshold: Float,
    belowThreshold: Color,
    aboveThreshold: Color
): Color {
    return if (luminance() < threshold) belowThreshold else aboveThreshold
}
