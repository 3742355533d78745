/*
 * Loads the cycling classification standings for one urn and exposes them as a screen state
 * holding tables and tabs. Collecting state triggers fetchStanding. That call resolves the page,
 * keeps only the classification-list view items and hands them to filterClassifications.
 * filterClassifications picks a standing type, either the user's selection or the first one found,
 * and publishes Success or Error. The fetched standings and the selected type are kept in mutable
 * fields, so filtering re-runs from memory without a new request, while a refresh action fetches
 * again.
 */
package dk.tv2.sport.ui.cycling.classification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dk.tv2.android.core.sharedsport.domain.entity.cycling.StandingType
import dk.tv2.android.core.sharedsport.domain.entity.cycling.standings.CyclingEventClassificationList
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnOwner
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import dk.tv2.sport.domain.network.api.PageResolverApi
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class ClassificationViewItemViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pageResolverApi: PageResolverApi,
) : ViewModel() {

    private var selectedStandingType: StandingType? = null
    private var allStandings: List<CyclingEventClassificationList> = emptyList()

    private val _state = MutableStateFlow<ClassificationScreenState>(ClassificationScreenState.Loading)
    /**
     * onStart runs the fetch each time the upstream collection starts. With WhileSubscribed(5000),
     * that means fetching again once every subscriber has been gone for more than five seconds.
     */
    val state: StateFlow<ClassificationScreenState> = _state.onStart {
        fetchStanding(urn)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ClassificationScreenState.Loading)

    private suspend fun fetchStanding(urn: String) = try {
        allStandings = pageResolverApi.resolvePage(urn).viewItems
            .filterIsInstance<CyclingEventClassificationList>()
        filterClassifications()
    } catch (e: Throwable) {
        // Rethrowing cancellation keeps coroutine cancellation working. Any other failure,
        // including one thrown by filterClassifications, becomes an Error state.
        if (e is CancellationException) throw e
        Timber.e(e, "Failed to fetch standings for urn: $urn")
        _state.value = ClassificationScreenState.Error(e)
    }

    /**
     * Keeps REGULAR columns plus those owned by columnOwner, so with the default only REGULAR
     * columns remain. The number and order of rows are unchanged.
     */
    private fun filterTable(table: GenericTable, columnOwner: ColumnOwner = ColumnOwner.REGULAR): GenericTable {
        return with(table) {
            copy(
                rows = rows.map { row ->
                    row.copy(
                        columns =
                            row.columns
                                .filter { it.owner == columnOwner || it.owner == ColumnOwner.REGULAR },
                    )
                },
            )
        }
    }

    fun filterClassifications(columnOwner: ColumnOwner = ColumnOwner.REGULAR) {
        val classifications = allStandings.flatMap { it.classifications }

        val tabs = classifications.map { ClassificationTab(it.title, it.jersey, it.standingType) }
        val type = selectedStandingType ?: classifications.firstOrNull()?.standingType
        // If the chosen type has no tab, indexOfFirst gives -1, which is clamped to 0.
        val tabIndex = tabs.indexOfFirst { it.standingType == type }.coerceAtLeast(0)
        // With no classifications, type is null and the empty list falls through to the "No data"
        // Error. A selected type that matches nothing also yields no tables and the same Error.
        val filteredClassifications = type?.let {
            classifications.filter { classification -> classification.standingType == it }
        } ?: classifications

        val tables = filteredClassifications.map { filterTable(it.classifications, columnOwner) }
        if (tables.isNotEmpty()) {
            _state.value = ClassificationScreenState.Success(tables.toPersistentList(), tabs.toPersistentList(), tabIndex)
        } else {
            _state.value = ClassificationScreenState.Error(Throwable("No data"))
        }
    }

    fun onAction(action: ClassificationAction) {
        when (action) {
            is ClassificationAction.RefreshAction -> reloadStanding(action.urn)
            is ClassificationAction.DetailAction -> filterClassifications(action.owner)
            is ClassificationAction.TeamSelectedAction -> Unit
            is ClassificationAction.StandingTypeFilterAction -> {
                // The selection persists across refreshes. The DetailAction owner is not stored,
                // so changing tabs here returns to REGULAR-only columns.
                selectedStandingType = action.standingType
                filterClassifications()
            }
        }
    }

    private fun reloadStanding(urn: String) {
        viewModelScope.launch {
            fetchStanding(urn)
        }
    }

    companion object {
        @AssistedFactory
        interface ClassificationViewItemViewModelFactory {
            fun create(@Assisted("urn") urn: String): ClassificationViewItemViewModel
        }
    }
}
