package dk.tv2.android.core.editorial.ui.teaserlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import dk.tv2.android.core.editorial.ui.widget.teaser.TeaserHomeScreenWidgetSettings
import dk.tv2.android.core.ui.mypage.latestnews.CoreLatestNewsSettings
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
    private val latestNewsSettings: CoreLatestNewsSettings,
) : ViewModel() {

    private val _state = MutableStateFlow(TeaserListState())
    val state: StateFlow<TeaserListState> = _state.asStateFlow()

    private var urn: String? = null
    private var subjects: String? = null

    /**
     * Loads urn once; asking again for the same urn keeps what is loaded. The latest news are asked for with the
     * subjects the user follows (all news when none is followed), and load again when those have changed.
     */
    fun load(urn: String) {
        val subjects = latestNewsSettings.followedSubjectIds.value.sorted().joinToString(",")
            .takeIf { urn == TeaserHomeScreenWidgetSettings.LATEST_NEWS_URN && it.isNotEmpty() }
        if (this.urn == urn && this.subjects == subjects) return
        this.urn = urn
        this.subjects = subjects
        viewModelScope.launch {
            _state.value = TeaserListState()
            _state.value = try {
                val response = resolveRepository.resolve(urn, subjects)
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
