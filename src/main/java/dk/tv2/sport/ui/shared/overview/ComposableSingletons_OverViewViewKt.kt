/*
 * Holds two fixed lazy-list item lambdas: one draws LoadingScreen, the other draws EmptyDataScreen
 * with a title and subtitle.
 */
package dk.tv2.sport.ui.shared.overview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

internal object ComposableSingletons_OverViewViewKt {
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingScreen()
    }

    /**
     * The strings are read inside the lambda, so they come from the current configuration each
     * time it composes.
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        EmptyDataScreen(
            stringResource(R.string.empty_screen_title_text),
            stringResource(R.string.empty_screen_subtitle_text),
        )
    }
}
