/*
 * Four composable lambdas, each built once as a val on the object and reused: a close icon
 * labelled Delete, a small themed paste icon, and the screen content with inert state, which the
 * fourth lambda wraps in a Surface.
 */
package dk.tv2.sport.sectionlist.developer

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.sport.R

object ComposableSingletonsSectionDeveloperScreen {
  internal val `lambda-1`: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = "Delete"
    )
  }

  internal val `lambda-2`: @Composable () -> Unit = @Composable {
    // The icon is fixed at 16 dp and tinted with the TV2 elevationsPrimary colour instead of the
    // surrounding content colour.
    Icon(
        painter = painterResource(R.drawable.abc_ic_menu_paste_mtrl_am_alpha),
        contentDescription = "Paste",
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.TV2ColorScheme.elevationsPrimary
    )
  }

  internal val `lambda-3`: @Composable () -> Unit = @Composable {
    // Every callback is a no-op and both flags are false, so the screen shows its idle, error-free
    // state with the empty default search text.
    SectionDeveloperScreenContent(
        SectionDeveloperState(
        onClearTextField = {  },
        onOpenUrlClick = {  },
        onPasteClick = {  },
        onTextValueChange = {  },
        isError = false,
        isLoading = false
    )
)  }

  internal val `lambda-4`: @Composable () -> Unit = @Composable {
    Surface {
      // Surface supplies the Material background and content colour that lambda-3 renders against.
      `lambda-3`.invoke()
    }
  }
}
