/*
 * Fetches the podcast list once, when the view model is created. It publishes the outcome as a
 * single StateFlow that CorePodcastListScreen collects.
 */
package dk.tv2.android.core.ui.podcastlist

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
 * Starts as loading; the one update after the fetch sets isLoading false, with either the podcasts
 * or isError true and no podcasts.
 */
data class CorePodcastListState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val podcasts: List<Podcast> = emptyList(),
)

/** Loads the podcasts from the core backend. */
@HiltViewModel
class CorePodcastListViewModel @Inject constructor(
    private val podcastRepository: PodcastRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(CorePodcastListState())
    val state: StateFlow<CorePodcastListState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            _state.value = try {
                CorePodcastListState(isLoading = false, podcasts = podcastRepository.getPodcasts())
            } catch (e: Exception) {
                // The cause goes only to the log; the screen gets just the flag and shows a fixed
                // message.
                Timber.e(e)
                CorePodcastListState(isLoading = false, isError = true)
            }
        }
    }
}
