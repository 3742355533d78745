/*
 * Holds the editorial tab state for one page urn and loads its view items through PageResolverApi.
 * The first collector of state triggers fetchArticles via onStart, which marks loading, resolves
 * the page and stores its items. On failure it logs the error and clears loading. The shared flow
 * stays active in viewModelScope until five seconds after the last subscriber leaves, and a later
 * subscription fetches again.
 */
package dk.tv2.sport.ui.shared.editorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.util.ViewAction

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class EditorialTabViewModel @AssistedInject constructor(
    @Assisted("urn") private val urn: String,
    private val pagesApi: PageResolverApi,
    private val sportResolveBridge: SportResolveBridge
) : ViewModel() {

    private val _state = MutableStateFlow(EditorialViewState())
    val state: StateFlow<EditorialViewState> = _state
        .onStart { fetchArticles() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = _state.value,
        )

    private fun fetchArticles() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            try {
                val content = pagesApi.resolvePage(urn)
                _state.update { it.copy(isLoading = false, content = content.viewItems.toPersistentList()) }
            } catch (e: Exception) {
                Timber.e(e, "Failed to resolve editorial page")
                // Content is left unchanged on failure, so items from an earlier successful load
                // stay visible.
                _state.update { it.copy(isLoading = false) }
            }
        }
    }

    fun onResolverAction(action: ResolverAction) {
        when (action) {
            is ResolverAction.OpenTournamentList -> {
                // Only tournament-list actions are acted on; their urn is handed to the bridge as
                // a String, and every other resolver action is ignored.
                sportResolveBridge.onOpenTournament(action.urn as String)
            }
            else -> Unit
        }
    }

    fun onAction(action: ViewAction) {
    }

    companion object {
        /**
         * Lets the injector build the view model with a urn given at runtime, matched to the
         * constructor parameter by the "urn" qualifier.
         */
        @AssistedFactory
        interface EditorialTabViewModelFactory {
            fun create(@Assisted("urn") urn: String): EditorialTabViewModel
        }
    }
}
