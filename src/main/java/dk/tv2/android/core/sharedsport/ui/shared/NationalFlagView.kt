/*
 * Draws a small fixed-size flag: a filled background crossed by two white bars.
 */
package dk.tv2.android.core.sharedsport.ui.shared

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The Danish flag, marking a broadcast with Danish participation.
 */
@Composable
fun NationalFlagView(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.size(width = 20.dp, height = 14.dp)) {
        drawRect(color = Color(0xFFC8102E))
        // Each bar is a seventh of the height, which is 2 dp at 14 dp.
        val bar = size.height / 7f
        // The vertical bar starts 32% across, 6.4 dp at a width of 20 dp, so it sits left of
        // centre.
        drawRect(color = Color.White, topLeft = Offset(size.width * 0.32f, 0f), size = Size(bar, size.height))
        // The horizontal bar is centred, with its top at (14 - 2) / 2 = 6 dp.
        drawRect(color = Color.White, topLeft = Offset(0f, (size.height - bar) / 2f), size = Size(size.width, bar))
    }
}
