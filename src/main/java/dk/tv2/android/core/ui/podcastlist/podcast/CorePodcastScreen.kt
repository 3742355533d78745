/*
 * Shows one podcast's episodes and drives the free audio player from them. The podcast comes from
 * CorePodcastViewModel, the chosen episode from the bridge view model the caller passes in, and
 * playback commands go to FreeAudioPlayerViewModel. Tapping the chosen episode toggles play and
 * pause; tapping another first records it in the bridge and then starts its audio. Back only calls
 * onBack.
 */
package dk.tv2.android.core.ui.podcastlist.podcast

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.util.UnstableApi
import dk.tv2.android.core.player.ui.audioplayer.minified.FreeAudioPlayerViewModel
import dk.tv2.android.core.ui.mypage.composables.CoreMyPageRow
import dk.tv2.android.core.ui.podcastlist.common.CorePodcastBridgeViewModel

/**
 * A podcast's episodes; a click plays the episode in the free audio player, marks it as the one
 * playing, and on the playing one pauses or resumes it.
 */
@OptIn(UnstableApi::class)
@Composable
fun CorePodcastScreen(
    podcastId: String,
    onBack: () -> Unit,
    bridgeViewModel: CorePodcastBridgeViewModel,
    modifier: Modifier = Modifier,
    viewModel: CorePodcastViewModel = hiltViewModel(),
    audioPlayerViewModel: FreeAudioPlayerViewModel = hiltViewModel(),
) {
    // Keyed on podcastId, so it reruns only for a new id or when the effect re-enters composition;
    // load then skips an id it has already requested.
    LaunchedEffect(podcastId) { viewModel.load(podcastId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val selectedEpisode by bridgeViewModel.selectedEpisode.collectAsStateWithLifecycle()
    Surface(modifier.fillMaxSize()) {
        Column {
            TextButton(onClick = onBack) { Text("Tilbage") }
            LazyColumn {
                // Blank while loading or after an error, since podcast is null then.
                item { Text(state.podcast?.title.orEmpty(), style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(16.dp)) }
                when {
                    state.isLoading -> item { Text("Indlæser...", Modifier.padding(16.dp)) }
                    state.isError -> item { Text("Podcasten kunne ikke hentes", Modifier.padding(16.dp)) }
                }
                items(state.podcast?.episodes.orEmpty(), key = { it.id }) { episode ->
                    val onClick = {
                        if (episode.id == selectedEpisode.id) {
                            // Ids decide the branch: with episode a chosen, tapping a toggles the
                            // player, while tapping b records b and plays b's audio URL with its
                            // title.
                            audioPlayerViewModel.togglePlayPause()
                        } else {
                            bridgeViewModel.onEpisodeClick(episode)
                            audioPlayerViewModel.play(episode.audioUrl, episode.title)
                        }
                    }
                    CoreMyPageRow(title = episode.title, onClick = onClick) {
                        // The label follows the same id check, so it changes as soon as the bridge
                        // reports a new episode.
                        Text(if (episode.id == selectedEpisode.id) "Afspil/pause" else "Lyt")
                    }
                }
            }
        }
    }
}
