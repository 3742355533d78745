package dk.tv2.android.core.ui.podcastlist.podcast

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode

// Minified player with an empty episode and no-op callbacks, wrapped in a surface
internal val minifiedPlayerPreviewContent: @Composable () -> Unit = {
    Surface {
        // Arguments are positional, so their order must match MinifiedPlayerContent's parameters.
        MinifiedPlayerContent(
            PodcastEpisode.EMPTY,
            {},
            {},
            {},
        )
    }
}
