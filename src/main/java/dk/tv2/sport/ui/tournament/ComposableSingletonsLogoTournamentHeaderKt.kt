/*
 * Draws a white back chevron on a translucent round neutral600 background with 8 dp padding, and
 * backIcon() shows it by invoking the stored lambda.
 */
package dk.tv2.sport.ui.tournament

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

object ComposableSingletonsLogoTournamentHeaderKt {
  /**
   * RoundedCornerShape(100) means a 100 percent corner radius, so the background is round around
   * the padded icon, and alpha 0.4f lets the content behind it show through.
   */
  internal val lambda: @Composable() () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.chevron_left),
      contentDescription = "Back",
      modifier = Modifier
        .background(
          color = MaterialTheme.TV2ColorScheme.neutral600.copy(alpha = 0.4f),
          shape = RoundedCornerShape(100)
        )
        .padding(8.dp),
      tint = Color.White
    )
  }
}

@Composable
internal fun backIcon() = ComposableSingletonsLogoTournamentHeaderKt.lambda()
