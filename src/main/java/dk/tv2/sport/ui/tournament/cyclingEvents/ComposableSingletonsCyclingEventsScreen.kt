/*
 * Holds two shared composable lambdas for lazy list items: one shows a loading screen, the other
 * an empty-data message.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

object ComposableSingletonsCyclingEventsScreen {

    /**
     * Stored as a val, so every caller reuses this one lambda instance.
     */
    internal val loadingScreenLambda: @Composable() (LazyItemScope.() -> Unit) = {
        LoadingScreen()
    }

    /**
     * The strings are resolved inside the lambda because stringResource can only be called during
     * composition.
     */
    internal val emptyScreenLambda: @Composable() (LazyItemScope.() -> Unit) = {
        EmptyDataScreen(
            title = stringResource(id = R.string.empty_screen_title_text),
            subtitle = stringResource(id = R.string.empty_screen_subtitle_text)
        )
    }
}
