/*
 * Fetches one sport's tournaments by the injected urn and exposes them as screen state. Collecting
 * the public state starts the load, and the load then writes one finished state into the private
 * mutable flow. An assisted factory passes the urn in at creation time.
 */
package dk.tv2.sport.ui.section.tournamentList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dk.tv2.android.core.sharedsport.domain.entity.FeaturedTournaments
import dk.tv2.sport.domain.network.api.TournamentApi
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.seconds

class TournamentListViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val tournamentApi: TournamentApi,
) : ViewModel() {

    private val _state = MutableStateFlow(TournamentListState())

    val state: StateFlow<TournamentListState> = _state
        .onStart {
            // onStart runs each time sharing restarts, so the list reloads after all collectors
            // have been gone for more than 5 seconds.
            loadTournamentList()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds),
            initialValue = _state.value
        )

    private suspend fun loadTournamentList() {
        // A failure gives an empty list, but a CancellationException is rethrown so that
        // cancelling the scope still stops the coroutine.
        val tournamentsForSport = runCatching {
            tournamentApi.getTournamentsForSport(urn)
        }.onFailure { if (it is CancellationException) throw it }
            .getOrDefault(persistentListOf())

        val featuredTournaments = runCatching {
            tournamentApi.getHighlighted()
                .filter {
                    // Only highlighted tournaments whose id contains the urn, ignoring case, are
                    // featured for this sport.
                    it.id.contains(urn, ignoreCase = true)
                }
        }.onFailure { if (it is CancellationException) throw it }
            .getOrDefault(persistentListOf())

        // The featured block is always built, even with an empty list, and gets a fresh random id
        // on each load.
        val featuredTitle = FeaturedTournaments(
            id = UUID.randomUUID().toString(),
            title = "TV 2 Anbefaler",
            featuredTournaments = featuredTournaments,
        )

        // Sorting before grouping keeps the keys in country-name order, because groupBy keeps the
        // order in which keys first appear.
        val groupedTournament = tournamentsForSport
            .sortedBy { it.countryName }
            .groupBy { it.countryName }

        _state.value = TournamentListState(
            isLoading = false,
            featuredTournaments = featuredTitle,
            content = groupedTournament
        )
    }

    companion object {
        @AssistedFactory
        interface TournamentListViewModelFactory {
            fun create(
                @Assisted("urn") urn: String
            ): TournamentListViewModel
        }
    }
}
