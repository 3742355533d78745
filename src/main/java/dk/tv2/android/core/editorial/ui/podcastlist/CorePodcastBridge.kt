package dk.tv2.android.core.editorial.ui.podcastlist

import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hands the episode chosen on a screen to the audio player: selectedEpisode is the one to play,
 * EMPTY when none is.
 */
@Singleton
class CorePodcastBridge @Inject constructor() {

    private val _selectedEpisode = MutableStateFlow(PodcastEpisode.EMPTY)
    val selectedEpisode: StateFlow<PodcastEpisode> = _selectedEpisode.asStateFlow()

    fun onEpisodeClick(episode: PodcastEpisode) {
        _selectedEpisode.value = episode
    }

    fun onStop() {
        _selectedEpisode.value = PodcastEpisode.EMPTY
    }
}
