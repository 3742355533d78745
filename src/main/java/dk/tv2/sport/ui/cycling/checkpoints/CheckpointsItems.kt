package dk.tv2.sport.ui.cycling.checkpoints

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

/**
 * The checkpoints list's placeholders: a loading skeleton in place of the match header, and the
 * empty card.
 */
internal object Skeletons {
    object DetailedMatchHeader {
        @Composable
        fun Component() = LoadingScreen()
    }
}

@Composable
internal fun EmptyCard() = EmptyDataScreen(
    title = stringResource(R.string.empty_screen_title_text),
    subtitle = stringResource(R.string.empty_screen_subtitle_text),
)
