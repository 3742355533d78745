/*
 * Exposes the ad slot found by AdUseCase as a state flow. load starts a coroutine in the view
 * model's scope and writes the result into the flow for a composable to collect. The flow holds
 * null before the first load ends, when the page has no slot for all devices, and when the set-up
 * could not be fetched.
 */
package dk.tv2.android.core.ad.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.EditorialAdView
import dk.tv2.android.core.ad.domain.usecase.AdUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Loads the ad slot of a page for an AdView. */
@HiltViewModel
class AdViewModel @Inject constructor(
    private val adUseCase: AdUseCase,
) : ViewModel() {
    private val _adView = MutableStateFlow<EditorialAdView?>(null)
    val adView: StateFlow<EditorialAdView?> = _adView.asStateFlow()

    fun load(page: String, placement: String) {
        // Each call launches a new coroutine and does not cancel earlier ones, so when loads
        // overlap, the last one to finish sets the value.
        viewModelScope.launch { _adView.value = adUseCase.getAdView(page, placement) }
    }
}
