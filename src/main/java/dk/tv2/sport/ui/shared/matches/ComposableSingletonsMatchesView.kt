/*
 * Holds two fixed lazy-list item bodies as shared values so they are created once: one shows the
 * loading screen, the other the empty-data screen.
 */
package dk.tv2.sport.ui.shared.matches

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

internal object ComposableSingletonsMatchesView {
    internal val lambda1260551349: @Composable LazyItemScope.() -> Unit = {
        LoadingScreen()
    }

    /**
     * Both texts are read from string resources at composition, so they follow the current locale.
     */
    internal val lambda240249132: @Composable LazyItemScope.() -> Unit = {
        EmptyDataScreen(
            stringResource(R.string.empty_screen_title_text),
            stringResource(R.string.empty_screen_subtitle_text)
        )
    }
}
