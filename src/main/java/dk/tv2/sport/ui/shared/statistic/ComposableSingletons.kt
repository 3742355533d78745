/*
 * Keeps two list-item content lambdas in an object, so the statistic list reuses the same
 * instances for its loading and empty rows.
 */
package dk.tv2.sport.ui.shared.statistic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

@Suppress("ktlint:standard:function-naming")
object ComposableSingletons {
    internal val loadingItem: @Composable (LazyItemScope.() -> Unit) = {
        LoadingScreen()
    }
    /**
     * The title and subtitle are read from string resources during composition, so they follow the
     * current configuration.
     */
    internal val emptyItem: @Composable (LazyItemScope.() -> Unit) = {
        EmptyDataScreen(
            title = stringResource(R.string.empty_screen_title_text),
            subtitle = stringResource(R.string.empty_screen_subtitle_text),
        )
    }
}
