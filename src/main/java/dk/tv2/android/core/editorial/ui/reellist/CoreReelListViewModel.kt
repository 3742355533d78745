/*
 * Loads the reels of one list for the reel screen and picks the reel to start on. load turns the
 * data context into a urn and resolves it in viewModelScope. It keeps only teasers that carry a
 * video and publishes the result as a single CoreReelListState. loadedContext is the only memory
 * between calls.
 */
package dk.tv2.android.core.editorial.ui.reellist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import dk.tv2.android.core.editorial.ui.resolver.EditorialViewResolver
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * isLoading starts true so the first draw shows loading; selectedIndex is an index into reels, 0
 * when nothing matched.
 */
data class CoreReelListState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val reels: List<GenericNewsTeaser> = emptyList(),
    val selectedIndex: Int = 0,
)

/**
 * Loads the reels of a data context (the urn of the list a reel was opened from; the reels urn
 * when there is none) and finds the one to show first by its video id.
 */
@HiltViewModel
class CoreReelListViewModel @Inject constructor(
    private val resolveRepository: ResolveRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(CoreReelListState())
    val state: StateFlow<CoreReelListState> = _state.asStateFlow()

    /**
     * Set before the result arrives, so a repeat call while loading is ignored too, and a failed
     * urn is not tried again.
     */
    private var loadedContext: String? = null

    fun load(dataContext: String?, selectedVideoId: String?) {
        // A null or empty context falls back to the reels list, e.g. "" gives
        // "urn:tv2:navl:reels".
        val urn = dataContext?.takeIf { it.isNotEmpty() } ?: REELS_URN
        if (loadedContext == urn) return
        loadedContext = urn
        viewModelScope.launch {
            _state.value = try {
                // After this filter every reel has a video; a response with no teasers gives an
                // empty list.
                val reels = resolveRepository.resolve(urn).teasers.orEmpty().filter { it.video != null }
                // With video ids [a, b, c], selecting c gives index 2; selecting x finds -1, which
                // coerceAtLeast turns into 0, the first reel.
                CoreReelListState(
                    isLoading = false,
                    reels = reels,
                    selectedIndex = reels.indexOfFirst { it.video?.videoId == selectedVideoId }.coerceAtLeast(0),
                )
            } catch (e: Exception) {
                Timber.e(e)
                // An error leaves reels empty, and loadedContext still holds the urn.
                CoreReelListState(isLoading = false, isError = true)
            }
        }
    }

    companion object {
        val REELS_URN = "${EditorialViewResolver.EDITORIAL_URN_PREFIX}reels"
    }
}
