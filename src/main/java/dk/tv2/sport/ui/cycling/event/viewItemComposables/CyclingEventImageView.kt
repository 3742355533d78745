/*
 * Draws a cycling event's profile image on top of a coloured bar whose width shows how much of the
 * route has been ridden, and reports taps on the image to a callback. BoxWithConstraints provides
 * the width available to the composable. calculateProgressBarWidth turns the total and remaining
 * distances into the matching share of that width for the bar.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventImage
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import kotlin.ranges.coerceIn

@Composable
fun CyclingEventImageView(image: CyclingEventImage, modifier: Modifier = Modifier, onImageClick: (CyclingEventImage) -> Unit = {}) {
  Column {
    BoxWithConstraints(
      modifier = modifier.wrapContentSize().clipToBounds(),
      contentAlignment = Alignment.BottomStart,
    ) {
      // Falls back to the brand sport colour when fillColor cannot be turned into a Compose
      // colour.
      val color =
        image.fillColor.getComposeColor() ?: MaterialTheme.TV2ColorScheme.brandsSportPrimary

      // Declared before AsyncImage so the image paints over it. With BottomStart alignment the bar
      // grows from the left edge as progress rises.
      Surface(
        modifier = Modifier
          .height(200.dp)
          .width(
            width = calculateProgressBarWidth(
              totalDistanceKm = image.distance,
              distanceToGoKm = image.distanceToGo,
              maxWidthDp = this.maxWidth,
            ),
          ),
        color = color,
      ) {}

      val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(image.url)
        .crossfade(true)
        .build()

      // Remembered so the same source survives recomposition. Together with indication = null,
      // taps fire the callback without any ripple.
      val interactionSource = remember { MutableInteractionSource() }

      AsyncImage(
        model = imageRequest,
        modifier = Modifier.fillMaxSize().clickable(
          interactionSource = interactionSource, indication = null, onClick = { onImageClick(image) },
        ),
        contentDescription = "Cycling event profile",
        contentScale = ContentScale.Fit,
      )
    }
  }
}

/** Share of [maxWidthDp] matching the part of the total distance already ridden. */
fun calculateProgressBarWidth(totalDistanceKm: Float, distanceToGoKm: Float, maxWidthDp: Dp): Dp {
  // Clamps ridden distance to 0..total, so a remaining distance above the total gives 0 and a
  // negative one gives the full total.
  val rawProgress = (totalDistanceKm - distanceToGoKm).coerceIn(0f, totalDistanceKm)
  // Guards against dividing by zero. Example: total 50, remaining 20 gives 30/50 = 0.6, so 300.dp
  // of width yields 180.dp.
  val fraction = if (totalDistanceKm > 0) rawProgress / totalDistanceKm else 0f
  return maxWidthDp * fraction
}

@Preview
@Composable
private fun CyclingEventImageViewPreview() {
  // Sample in-progress event used only by the preview.
  val image = CyclingEventImage(
    eventId = "100",
    distance = 50f,
    eventState = EventStateEnum.INPROGRESS,
    url = "https://cdn.example/sport/giro2025/event.png",
    fillColor = "#ffff00",
    type = SportViewItemType.CYCLINGEVENTIMAGE,
    id = "123",
  )
  CyclingEventImageView(
    image = image,
    onImageClick = {},
  )
}
