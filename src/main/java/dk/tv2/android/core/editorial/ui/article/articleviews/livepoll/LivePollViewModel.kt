/*
 * Keeps one poll and the reader's chosen option in a single LivePollState flow. load fetches the
 * poll once per id. onVote records the choice at once, then replaces the poll with the counts the
 * repository returns.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.livepoll

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.entity.liveblog.LivePoll
import dk.tv2.android.core.editorial.domain.repository.liveblog.LiveBlogRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * poll stays null until it is loaded. votedOptionId is null before a vote and again after a vote
 * fails.
 */
data class LivePollState(
    val poll: LivePoll? = null,
    val votedOptionId: String? = null,
)

/** Loads a live blog poll and casts the reader's one vote; the answer holds the new counts. */
@HiltViewModel
class LivePollViewModel @Inject constructor(
    private val liveBlogRepository: LiveBlogRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(LivePollState())
    val state: StateFlow<LivePollState> = _state.asStateFlow()

    private var pollId: String? = null

    fun load(pollId: String) {
        // Repeated calls with the same id, as from recomposition, do nothing.
        if (this.pollId == pollId) return
        this.pollId = pollId
        viewModelScope.launch {
            try {
                val poll = liveBlogRepository.getPoll(pollId)
                _state.update { it.copy(poll = poll) }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun onVote(optionId: String) {
        // A vote needs a loaded poll and is accepted only once.
        val poll = _state.value.poll ?: return
        if (_state.value.votedOptionId != null) return
        // Set before the request, so the view switches to results at once and further taps return
        // early.
        _state.update { it.copy(votedOptionId = optionId) }
        viewModelScope.launch {
            try {
                val counted = liveBlogRepository.vote(poll.id, optionId)
                _state.update { it.copy(poll = counted) }
            } catch (e: Exception) {
                Timber.e(e)
                // Clearing the choice brings the buttons back, so the reader can vote again.
                _state.update { it.copy(votedOptionId = null) }
            }
        }
    }
}
