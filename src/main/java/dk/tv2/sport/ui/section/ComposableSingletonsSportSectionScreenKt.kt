package dk.tv2.sport.ui.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

/**
 * The item lambdas are held as fixed values in an object, so every use shares the same instances.
 */
object ComposableSingletonsSportSectionScreenKt {
    // List item shown while the section is loading
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingScreen()
    }

    // List item shown when the section has no content
    val emptyDataItem: @Composable LazyItemScope.() -> Unit = {
        EmptyDataScreen(
            stringResource(R.string.empty_screen_title_text),
            stringResource(R.string.empty_screen_subtitle_text)
        )
    }
}
