/*
 * Draws a 190 dp tall stage header: a gray gradient backdrop, an optional background image
 * stretched over it, a logo pinned to the bottom, and a top row of two buttons that pass taps to
 * the caller's callbacks. Images load asynchronously through Coil, so the gradient shows while an
 * image is still loading.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

@Composable
fun CyclingLogoStageHeaderView(
    logoURL: String?,
    backgroundURL: String?,
    onBackClicked: () -> Unit,
    onNotificationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained last with then, so it adds to the fixed height and gradient
    // rather than replacing them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(190.dp)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color.Gray, Color.LightGray
                    )
                )
            )
            .fillMaxSize()
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // A null backgroundURL skips the image and leaves the gradient visible. Box draws its
        // children in order, so this image, drawn first, sits beneath the logo and buttons.
        if (backgroundURL != null) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(backgroundURL)
                    .build(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // Fit keeps the logo's aspect ratio inside a 120 dp tall slot. With 16 dp of bottom
        // padding, the logo ends 16 dp above the header's lower edge.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(logoURL)
                .build(),
            contentDescription = "",
            modifier = Modifier
                .height(120.dp)
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
            contentScale = ContentScale.Fit
        )
        // Status-bar inset padding keeps the buttons below the system bar when the header is drawn
        // edge to edge. SpaceBetween puts the back button at the left edge and the notification
        // button at the right.
        Row(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackClicked) { }
            IconButton(onClick = onNotificationClicked) {}
        }
    }
}
