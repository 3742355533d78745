/*
 * Loads one podcast by id when asked and publishes loading, error or the podcast as a StateFlow.
 * CorePodcastScreen calls load from a LaunchedEffect, and a fetch starts only when the id differs
 * from the last one requested.
 */
package dk.tv2.android.core.ui.podcastlist.podcast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.entity.podcast.Podcast
import dk.tv2.android.core.editorial.domain.repository.podcast.PodcastRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The default is loading with no podcast, which the screen shows before the first fetch ends.
 */
data class CorePodcastState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val podcast: Podcast? = null,
)

/** Loads one podcast with its episodes from the core backend. */
@HiltViewModel
class CorePodcastViewModel @Inject constructor(
    private val podcastRepository: PodcastRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(CorePodcastState())
    val state: StateFlow<CorePodcastState> = _state.asStateFlow()

    /**
     * Set before the fetch starts, so a repeat call with the same id returns at once even
     * mid-fetch, and an id whose fetch failed is not tried again.
     */
    private var podcastId: String? = null

    fun load(podcastId: String) {
        if (this.podcastId == podcastId) return
        this.podcastId = podcastId
        viewModelScope.launch {
            _state.value = try {
                CorePodcastState(isLoading = false, podcast = podcastRepository.getPodcast(podcastId))
            } catch (e: Exception) {
                Timber.e(e)
                CorePodcastState(isLoading = false, isError = true)
            }
        }
    }
}
