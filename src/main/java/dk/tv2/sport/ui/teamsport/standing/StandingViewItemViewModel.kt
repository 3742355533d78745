/*
 * Loads standings for one urn through the page resolver and exposes them as a state flow that the
 * screen collects. The fetch runs each time the shared flow starts collecting. Because of
 * WhileSubscribed(5000), a subscriber arriving more than five seconds after the last one left
 * triggers a new fetch. The fetched TournamentStandings are cached in allStandings, so
 * re-filtering columns by owner needs no further request. onAction sends detail actions to
 * re-filtering and refresh actions to a new fetch, and both failures and empty results end in an
 * Error state.
 */
package dk.tv2.sport.ui.teamsport.standing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dk.tv2.android.core.sharedsport.domain.entity.events.TournamentStandings
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnOwner
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import dk.tv2.sport.domain.network.api.PageResolverApi
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class StandingViewItemViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pageResolverApi: PageResolverApi
) : ViewModel() {
    /**
     * Cache of every TournamentStandings from the last resolved page. It is overwritten only after
     * resolvePage returns, so a failed fetch leaves the previous data in place.
     */
    private var  allStandings: List<TournamentStandings> = emptyList()
    private val _state = MutableStateFlow<StandingScreenState>(StandingScreenState.Loading)
    val state: StateFlow<StandingScreenState> = _state
        .onStart {
            fetchStanding(urn)
        }
        .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = StandingScreenState.Loading)

    private suspend fun fetchStanding(urn: String) {
        // Any exception from resolving or filtering becomes an Error state with that throwable.
        runCatching {
            val page = pageResolverApi.resolvePage(urn)
            // Other view item types on the page are dropped.
            allStandings = page.viewItems.filterIsInstance<TournamentStandings>()
            filterTournamentStandings()
        }.onFailure {
            Timber.e(it, "Failed to fetch standings for urn: $urn")
            _state.value = StandingScreenState.Error(it)
        }
    }

    /**
     * Filters the standings based on the specified owner.
     *
     * @param tournamentStanding The tournament standings to filter.
     * @param owner The owner to filter by. Defaults to [ColumnOwner.REGULAR].
     * @return The filtered standings.
     */
    private fun filterStandings(
        tournamentStanding: TournamentStandings,
        owner: ColumnOwner = ColumnOwner.REGULAR
    ): List<GenericTable> {
        // Keeps columns whose owner matches the given owner or is REGULAR. With an owner X, both X
        // and REGULAR columns survive, while the default keeps only REGULAR ones.
        return tournamentStanding.standings.map { genericTable ->
            genericTable.copy(rows = genericTable.rows.map { genericTableRow ->
                genericTableRow.copy(columns = genericTableRow.columns.filter {
                    it.owner == owner || it.owner == ColumnOwner.REGULAR
                })
            })
        }
    }

    fun filterTournamentStandings(columnOwner: ColumnOwner = ColumnOwner.REGULAR) {
        val standings = allStandings.map {
            it.copy(standings = filterStandings(it, columnOwner))
        }
        // Only the first TournamentStandings' tables are shown. An empty cache, for example a page
        // with no standings items, gives Error "No data".
        if (standings.isNotEmpty()) {
            _state.value = StandingScreenState.Success(standings.first().standings.toPersistentList())
        } else {
            _state.value = StandingScreenState.Error(Throwable("No data"))
        }
    }

    fun onAction(action: StandingAction) {
        when (action) {
            is StandingAction.DetailAction -> {
                // Re-filters the cached data without touching the network.
                filterTournamentStandings(action.owner)
            }
            is StandingAction.RefreshAction -> {
                // Fetches with the urn carried by the action rather than the one given at
                // construction.
                reloadStanding(action.urn)
            }
            is StandingAction.TeamSelectedAction -> {
                // Do nothing
            }
        }
    }

    private fun reloadStanding(urn: String) {
        viewModelScope.launch {
            fetchStanding(urn)
        }
    }

    companion object {
        /**
         * The caller supplies the urn at creation, and Dagger injects pageResolverApi.
         */
        @AssistedFactory
        interface StandingViewItemViewModelFactory {
            fun create(@Assisted("urn") urn: String): StandingViewItemViewModel
        }
    }
}
