package dk.tv2.android.core.ui.bottomnavigation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The selected tab of a core bottom navigation bar, by its index. */
@HiltViewModel
class CoreBottomNavigationViewModel @Inject constructor() : ViewModel() {

    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = _selectedIndex.asStateFlow()

    fun onItemClick(index: Int) {
        _selectedIndex.value = index
    }
}
