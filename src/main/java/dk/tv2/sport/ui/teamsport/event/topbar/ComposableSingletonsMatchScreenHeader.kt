/*
 * Holds one prebuilt composable lambda that draws a white left-chevron back icon on a translucent
 * round background. Because it lives in an object, every caller shares the same instance.
 */
package dk.tv2.sport.ui.teamsport.event.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

internal object ComposableSingletonsMatchScreenHeader {
  /**
   * The background comes before size and padding, so it fills the whole 28dp circle. The 8dp
   * padding then shrinks the chevron to 12dp inside it.
   */
  internal val `lambda$588933432`: @Composable () -> Unit = {
    Icon(
        modifier = Modifier
            .background(MaterialTheme.TV2ColorScheme.buttonBackground.copy(alpha = 0.4f),
                shape = RoundedCornerShape(100))
            .size(28.dp)
            .padding(8.dp),
        painter = painterResource(R.drawable.chevron_left),
        contentDescription = "Back",
        tint = Color.White
    )
  }
}
