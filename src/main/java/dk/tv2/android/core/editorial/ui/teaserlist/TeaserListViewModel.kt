package dk.tv2.android.core.editorial.ui.teaserlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads the teasers of one urn through the resolve repository.
 */
@HiltViewModel
class TeaserListViewModel @Inject constructor(
    private val resolveRepository: ResolveRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(TeaserListState())
    val state: StateFlow<TeaserListState> = _state.asStateFlow()

    private var urn: String? = null

    /** Loads urn once; asking again for the same urn keeps what is loaded. */
    fun load(urn: String) {
        if (this.urn == urn) return
        this.urn = urn
        viewModelScope.launch {
            _state.value = TeaserListState()
            _state.value = try {
                val response = resolveRepository.resolve(urn)
                TeaserListState(
                    isLoading = false, title = response.title, teasers = response.teasers.orEmpty(),
                    featuredTournaments = response.featuredTournaments, banners = response.banners.orEmpty(),
                    sections = response.sections.orEmpty(),
                )
            } catch (e: Exception) {
                Timber.e(e)
                TeaserListState(isLoading = false, isError = true)
            }
        }
    }
}
