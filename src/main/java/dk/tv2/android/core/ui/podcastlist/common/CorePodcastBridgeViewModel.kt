package dk.tv2.android.core.ui.podcastlist.common

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode
import dk.tv2.android.core.editorial.ui.podcastlist.CorePodcastBridge
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * The podcast screens' way to the audio player: the episode chosen to play, and the choice.
 */
@HiltViewModel
class CorePodcastBridgeViewModel @Inject constructor(
    private val podcastBridge: CorePodcastBridge,
) : ViewModel() {

    val selectedEpisode: StateFlow<PodcastEpisode> = podcastBridge.selectedEpisode

    fun onEpisodeClick(episode: PodcastEpisode) = podcastBridge.onEpisodeClick(episode)

    fun onClose() = podcastBridge.onStop()
}
