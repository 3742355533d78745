package dk.tv2.android.core.editorial.ui.article.articleviews.teaserdeck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

data class TeaserDeckState(
    val title: String? = null,
    val teasers: List<GenericNewsTeaser> = emptyList(),
)

/** Loads the teasers of a deck placed in an article, by the deck's urn. */
@HiltViewModel
class TeaserDeckViewModel @Inject constructor(
    private val resolveRepository: ResolveRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(TeaserDeckState())
    val state: StateFlow<TeaserDeckState> = _state.asStateFlow()

    private var urn: String? = null

    /** A deck that cannot be loaded stays empty, and the article shows nothing for it. */
    fun load(urn: String) {
        if (this.urn == urn) return
        this.urn = urn
        viewModelScope.launch {
            try {
                val response = resolveRepository.resolve(urn)
                _state.value = TeaserDeckState(response.title, response.teasers.orEmpty())
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
