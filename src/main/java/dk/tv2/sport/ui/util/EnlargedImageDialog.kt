/*
 * Shows a cycling event image in a full-screen black dialog that fades in while the image makes a
 * quarter turn and grows, then fades out before reporting dismissal. One visible flag drives a
 * single alpha animation, and opacity, rotation and scale all read that alpha. Every way out (a
 * dismiss request, a back press or a tap) only clears the flag. The caller's onDismiss runs once
 * the fade-out ends, and the activity's orientation stays locked while the dialog is composed.
 */
package dk.tv2.sport.ui.util

import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import dk.tv2.android.core.common.activity.findActivity
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventImage

/**
 * Length of both the fade-in and the fade-out; onDismiss waits for the whole fade-out.
 */
private const val ANIMATION_DURATION_MS = 400

@Composable
internal fun EnlargedImageDialog(
    image: CyclingEventImage,
    onDismiss: () -> Unit,
) {
    val activity = LocalContext.current.findActivity()
    // Lock the current orientation while the dialog is shown and restore it afterwards.
    DisposableEffect(Unit) {
        // Read before locking, so onDispose puts back whatever orientation the activity had asked
        // for rather than a fixed default.
        val previousOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        onDispose {
            activity.requestedOrientation = previousOrientation
        }
    }

    // Starts false so the first frame draws at alpha 0; the LaunchedEffect below flips it to true
    // after composition, which starts the fade-in.
    var visible by remember { mutableStateOf(false) }
    // The finish listener receives the settled value, so reaching full opacity at 1 does nothing,
    // while settling at 0 after any close path calls onDismiss.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(ANIMATION_DURATION_MS),
        label = "dialogAnimation",
        finishedListener = { if (it == 0f) onDismiss() },
    )
    LaunchedEffect(Unit) { visible = true }

    // With decorFitsSystemWindows false the black background reaches under the system bars, which
    // is why the insets padding below keeps the content clear of them.
    Dialog(
        onDismissRequest = { visible = false },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        BackHandler(onBack = { visible = false })

        // The background comes before graphicsLayer, so the black stays opaque and only the padded
        // content fades. The clickable comes after the padding, so taps inside the padded area
        // start the fade-out.
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(48.dp)
            .graphicsLayer { this.alpha = alpha }
            .run {
                val interactionSource = remember { MutableInteractionSource() }
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { visible = false },
                )
            }
            .apply {
                // The finished modifier chain is passed in as this, so the box gets the fill,
                // insets, padding, fade and tap handling.
                BoxWithConstraints(
                    modifier = this,
                    contentAlignment = Alignment.Center,
                ) {
                    val (screenWidth, screenHeight) = with(LocalDensity.current) {
                        maxWidth.toPx() to maxHeight.toPx()
                    }
                    // Height divided by width of the padded area in pixels; for example, 1000 wide
                    // by 2000 tall gives 2.
                    val screenAspectRatio = screenHeight / screenWidth

                    // This box is not rotated, so the event's fill colour covers the whole padded
                    // area behind the turning image. Light grey is used when getComposeColor
                    // returns null.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(image.fillColor.getComposeColor() ?: Color.LightGray),
                    ) {
                        AsyncImage(
                            model = image.url,
                            contentDescription = "Enlarged image",
                            modifier = Modifier
                                .fillMaxSize()
                                // Rotate into landscape and scale to the rotated bounds as the dialog fades in.
                                .graphicsLayer {
                                    // With a ratio of 2, alpha 0.5 gives a 45° turn and a scale of
                                    // 1.5, and alpha 1 gives 90° and a scale of 2. Both axes use
                                    // the same factor, so the image keeps its proportions.
                                    rotationZ = 90 * alpha
                                    scaleX = 1 + (screenAspectRatio - 1f) * alpha
                                    scaleY = 1 + (screenAspectRatio - 1f) * alpha
                                },
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
    }
}
