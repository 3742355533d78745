/*
 * Supplies two fixed item bodies for a lazy list: one shows the loading screen, and the other
 * shows the empty-data screen with a localized title and subtitle.
 */
package dk.tv2.sport.ui.section.tournamentList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

/**
 * Cached composable lambdas for the loading and empty items of the tournament list.
 */
internal object ComposableSingletonsTournamentListScreen {
  val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    LoadingScreen()
  }

    /**
     * The strings resolve from resources on each composition, so they follow the current locale.
     */
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    EmptyDataScreen(stringResource(R.string.empty_screen_title_text), stringResource(
        R.string.empty_screen_subtitle_text))
  }
}
