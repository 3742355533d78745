/*
 * Holds two shared composable lambdas for header overlay icons, a back chevron and an active
 * notification bell. Both are drawn white with an 8 dp inset on a round neutral600 fill at 40%
 * opacity. As fields of an object, each read returns the same lambda instance.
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
 * The back icon here matches the event stage header's except that its fill uses neutral600 rather
 * than buttonBackground. The bell passes modifier and tint by position, which relies on Icon's
 * parameter order: painter, content description, modifier, tint.
 */
object ComposableSingletonsCyclingLogoStageHeaderView {
  // Back icon on a translucent round background
  internal val `lambda$-1792447904`: @Composable () -> Unit = {
    Icon(
      painterResource(R.drawable.chevron_left),
      "Back",
      modifier = Modifier
        .background(
          color = MaterialTheme.TV2ColorScheme.neutral600.copy(alpha = 0.4F),
          shape = RoundedCornerShape(100),
        )
        .padding(all = 8.dp),
      tint = Color.White,
    )
  }

  // Notification bell icon on a translucent round background
  internal val `lambda$-1939807465`: @Composable () -> Unit = {
    Icon(
      painterResource(R.drawable.ic_bell_active),
      "Notifikations ikon",
      Modifier
        .background(
          color = MaterialTheme.TV2ColorScheme.neutral600.copy(alpha = 0.4F),
          shape = RoundedCornerShape(100),
        )
        .padding(all = 8.dp),
      Color.White,
    )
  }
}
