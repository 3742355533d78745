/*
 * Keeps the bottom bar state and changes only the selected tab when an item is clicked. Observers
 * read it through a read-only StateFlow.
 */
package dk.tv2.sport.ui.navigation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class BottomNavigationViewModel @Inject constructor() : ViewModel() {

    private val _state = MutableStateFlow(BottomNavigationState())
    val state: StateFlow<BottomNavigationState> = _state.asStateFlow()

    fun onItemClick(item: BottomNavigationItem) {
        // Clicking the already selected tab yields an equal state, which StateFlow does not
        // re-emit.
        _state.update { it.copy(currentItemType = item.type) }
    }
}
