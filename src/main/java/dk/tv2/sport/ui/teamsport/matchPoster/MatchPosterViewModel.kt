/*
 * Fetches the team event posters once when the ViewModel is created and exposes them as a
 * read-only StateFlow.
 */
package dk.tv2.sport.ui.teamsport.matchPoster

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPoster
import dk.tv2.sport.domain.network.api.TeamEventPosterApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MatchPosterViewModel @Inject constructor(
    private val teamEventPosterApi: TeamEventPosterApi
) : ViewModel() {

    /**
     * Starts empty. It stays empty if the fetch fails.
     */
    private val _state = MutableStateFlow<List<TeamEventPoster>>(emptyList())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // runCatching swallows any error from the API call, so a failure leaves the state
            // unchanged.
            runCatching {
                _state.update { teamEventPosterApi.getTeamEventPoster() }
            }
        }
    }
}
