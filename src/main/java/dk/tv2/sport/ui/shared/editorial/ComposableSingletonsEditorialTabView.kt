/*
 * Holds two fixed composable item bodies for a lazy list. One shows the loading screen. The other
 * shows an empty-data screen with its title and subtitle taken from string resources.
 */
package dk.tv2.sport.ui.shared.editorial

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

internal object ComposableSingletonsEditorialTabView {
  internal val `lambda$-1327531563`: @Composable() (LazyItemScope.() -> Unit) = @Composable() {
      LoadingScreen()
  }

  internal val `lambda$-1065082100`: @Composable() (LazyItemScope.() -> Unit) = @Composable() {
      // Both strings are resolved during composition, so they follow the current configuration's
      // locale.
      EmptyDataScreen(title = stringResource(id = R.string.empty_screen_title_text), subtitle = stringResource(id = R.string.empty_screen_subtitle_text))
  }
}
