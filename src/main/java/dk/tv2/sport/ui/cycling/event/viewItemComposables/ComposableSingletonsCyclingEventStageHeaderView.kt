/*
 * Keeps one shared composable lambda that draws a white left-chevron icon labelled "Back" on a
 * round fill of the theme's button background at 40% opacity. Because the lambda is a field of an
 * object, every read returns the same instance rather than a new one per composition.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.sport.R

/**
 * RoundedCornerShape(100) rounds each corner by 100 percent, which yields a circle on a square
 * icon. Background comes before padding in the chain, so the 8 dp inset sits inside the tinted
 * shape and enlarges it around the glyph.
 */
object ComposableSingletonsCyclingEventStageHeaderView {
  // Back icon on a translucent round background
  internal val `lambda$-1728059017`: @Composable () -> Unit = {
    Icon(
      painterResource(R.drawable.chevron_left),
      "Back",
      modifier = Modifier
        .background(
          color = MaterialTheme.TV2ColorScheme.buttonBackground.copy(alpha = 0.4F),
          shape = RoundedCornerShape(100),
        )
        .padding(all = 8.dp),
      tint = Color.White,
    )
  }
}
