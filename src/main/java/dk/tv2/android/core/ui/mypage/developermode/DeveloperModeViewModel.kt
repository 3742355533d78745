/*
 * Backs a developer settings screen. It loads the native-ad debug flag and the server endpoint
 * once at creation, then exposes them as a single StateFlow. That state also carries the click
 * handlers, so the UI reports clicks back through the state it observes. Choosing an endpoint
 * saves it and then asks for an app restart, while the ad flag is flipped and saved.
 */
package dk.tv2.android.core.ui.mypage.developermode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.ad.domain.repository.AdRepository
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.domain.repository.serverendpoint.ServerEndpointRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DeveloperModeViewModel @Inject constructor(
    private val adRepository: AdRepository,
    private val serverEndpointRepository: ServerEndpointRepository,
) : ViewModel() {

    /**
     * Holds references to the private handlers below, so the UI can call them without other access
     * to this ViewModel.
     */
    private val _state = MutableStateFlow(
        DeveloperModeState(
            onEndpointClick = ::onEndpointClick,
            onIsDebugNativeAdClick = ::onIsDebugNativeAdClick,
        )
    )
    val state: StateFlow<DeveloperModeState> = _state.asStateFlow()

    /**
     * Kotlin runs initializers in textual order, so this block must stay after _state, which
     * onCreated updates.
     */
    init {
        onCreated()
    }

    private fun onCreated() {
        viewModelScope.launch {
            // The two reads run one after the other, so the endpoint is fetched only after the ad
            // flag returns.
            val isDebugNativeAd = adRepository.getIsDebugNativeAd()
            val serverEndpoint = serverEndpointRepository.getServerEndpoint()

            // Both values are applied in one update, so isLoading turns false only when endpoint
            // and ad flag are known together.
            _state.update {
                it.copy(
                    isLoading = false,
                    isDebugNativeAd = isDebugNativeAd,
                    selectedEndpoint = serverEndpoint,
                )
            }
        }
    }

    private fun onEndpointClick(endpoint: ServerEndpoint) {
        viewModelScope.launch {
            // The new selection shows before saving; shouldRestartApp is set only after
            // updateServerEndpoint returns.
            _state.update {
                it.copy(
                    selectedEndpoint = endpoint,
                )
            }

            // If this call throws, shouldRestartApp is never set, and the new selection stays
            // shown anyway.
            serverEndpointRepository.updateServerEndpoint(endpoint)

            _state.update {
                it.copy(
                    shouldRestartApp = true,
                )
            }
        }
    }

    private fun onIsDebugNativeAdClick() {
        viewModelScope.launch {
            // Flips the value currently held in state, so true becomes false. The state changes
            // only after setIsDebugNativeAd returns.
            val newDebugNativeAdState = !_state.value.isDebugNativeAd

            adRepository.setIsDebugNativeAd(newDebugNativeAdState)

            _state.update {
                it.copy(
                    isDebugNativeAd = newDebugNativeAdState,
                )
            }
        }
    }
}
