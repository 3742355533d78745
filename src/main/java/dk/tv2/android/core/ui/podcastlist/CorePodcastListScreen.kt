/*
 * Renders the podcast list from CorePodcastListViewModel, which loads once when created, so the
 * screen only reads state. It shows a heading, then a loading or error line, then a row per
 * podcast whose tap passes the podcast id to onPodcastClick.
 */
package dk.tv2.android.core.ui.podcastlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.ui.mypage.composables.CoreMyPageRow

/** The podcasts; a click hands on the podcast's id. */
@Composable
fun CorePodcastListScreen(
    onPodcastClick: (podcastId: String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CorePodcastListViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Surface(modifier.fillMaxSize()) {
        LazyColumn {
            item { Text("Podcasts", style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(16.dp)) }
            when {
                // The when shows at most one line; after a failure isLoading is already false, so
                // the error branch is reached.
                state.isLoading -> item { Text("Indlæser...", Modifier.padding(16.dp)) }
                state.isError -> item { Text("Podcasts kunne ikke hentes", Modifier.padding(16.dp)) }
            }
            // Empty after a failure, leaving just the heading and the message; rows are keyed by
            // podcast id.
            items(state.podcasts, key = { it.id }) { podcast ->
                CoreMyPageRow(title = podcast.title, onClick = { onPodcastClick(podcast.id) })
            }
        }
    }
}
