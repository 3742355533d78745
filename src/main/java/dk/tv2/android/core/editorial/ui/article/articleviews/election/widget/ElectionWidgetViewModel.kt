/*
 * Loads an election result from LiveBlogRepository, then fetches it again on each tick of
 * CoreLiveBlogHandler.refreshes for as long as viewModelScope lives.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.election.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.entity.election.ElectionResult
import dk.tv2.android.core.editorial.domain.repository.liveblog.LiveBlogRepository
import dk.tv2.android.core.editorial.ui.article.util.liveblog.CoreLiveBlogHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** Loads an election's results, and again on each live blog refresh while they are shown. */
@HiltViewModel
class ElectionWidgetViewModel @Inject constructor(
    private val liveBlogRepository: LiveBlogRepository,
    private val liveBlogHandler: CoreLiveBlogHandler,
) : ViewModel() {

    private val _result = MutableStateFlow<ElectionResult?>(null)
    val result: StateFlow<ElectionResult?> = _result.asStateFlow()

    /**
     * Remembers the id being followed, so repeated load calls from recomposition do not start a
     * second loop.
     */
    private var electionId: String? = null

    fun load(electionId: String) {
        if (this.electionId == electionId) return
        this.electionId = electionId
        viewModelScope.launch {
            fetch(electionId)
            // collect suspends for the life of the scope, so this coroutine ends only when the
            // view model is cleared and its scope is cancelled.
            liveBlogHandler.refreshes().collect { fetch(electionId) }
        }
    }

    private suspend fun fetch(electionId: String) {
        try {
            // A failed fetch is logged and leaves the last good result in place; the next refresh
            // tries again.
            _result.value = liveBlogRepository.getElectionResult(electionId)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
