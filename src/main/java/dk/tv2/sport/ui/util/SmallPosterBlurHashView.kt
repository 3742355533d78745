/*
 * Decodes two optional blurhash strings into small bitmaps and, only when both decode, stacks them
 * in a rounded, darkened box. Each image fills the box, is shifted 25dp sideways and is faded by a
 * horizontal gradient mask, so the two blend into each other across the middle.
 */
package dk.tv2.sport.ui.util

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import dk.isten.andro.msuhlbase.util.blurhash.BlurHashDecoder

@Composable
fun SmallPosterBlurHashView(
    blurhash1: String?,
    blurhash2: String?,
    modifier: Modifier = Modifier
) {
    // Each hash decodes to a 20 by 20 bitmap, which Crop scaling then stretches to fill; a null
    // hash skips decoding and leaves the bitmap null.
    val blurhashLeftBitMap = blurhash1?.let { BlurHashDecoder.decode(it, 20, 20, 0.8f) }
    val blurhashRightBitMap = blurhash2?.let { BlurHashDecoder.decode(it, 20, 20, 0.8f) }
    // If either bitmap is missing, nothing is emitted at all, not even the backing box.
    if (blurhashLeftBitMap != null && blurhashRightBitMap != null) {
        // Clip and background come before the caller's modifier, so any padding the caller passes
        // lands inside the rounded backing.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Black.copy(alpha = 0.7f))
                .then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            LeftBlurHashImage(blurhashRightBitMap)
            // Drawn second, this image sits on top of the first.
            RightBlurHashImage(blurhashLeftBitMap)
        }
    }
}

/**
 * Shifted 25dp right, and masked from transparent at its left edge to opaque at its right edge.
 */
@Composable
private fun LeftBlurHashImage(
    bitmap: Bitmap,
    modifier: Modifier = Modifier
) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentScale = ContentScale.Crop,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .offset(25.dp, 0.dp)
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithContent {
                // Content must be drawn first so the DstIn rect has image pixels to mask; the
                // offscreen layer keeps the mask from erasing the background beneath.
                drawContent()
                // Masks the image with a horizontal gradient so it fades out towards one side
                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, Color.Black),
                        startX = size.width * 0f,
                        endX = size.width * 1f
                    ),
                    blendMode = BlendMode.DstIn
                )
            }
            .then(modifier)
    )
}

/**
 * Mirror of LeftBlurHashImage: shifted 25dp left and masked from opaque at its left edge to
 * transparent at its right edge.
 */
@Composable
private fun RightBlurHashImage(
    bitmap: Bitmap,
    modifier: Modifier = Modifier
) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentScale = ContentScale.Crop,
        contentDescription = "",
        modifier = Modifier
            .fillMaxSize()
            .offset((-25).dp, 0.dp)
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithContent {
                drawContent()
                // DstIn keeps image pixels scaled by the gradient's alpha, full at x = 0 and none
                // at x = width.
                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.Black, Color.Transparent),
                        startX = size.width * 0f,
                        endX = size.width * 1f
                    ),
                    blendMode = BlendMode.DstIn
                )
            }
            .then(modifier)
    )
}
