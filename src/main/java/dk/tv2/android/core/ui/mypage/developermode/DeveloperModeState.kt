/*
 * Immutable snapshot of the developer mode screen, holding its data and click callbacks; by
 * default it starts in the loading state with three endpoints and none selected.
 */
package dk.tv2.android.core.ui.mypage.developermode

import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint

data class DeveloperModeState(
  val endpoints: List<ServerEndpoint> = listOf(ServerEndpoint.Production, ServerEndpoint.Develop, ServerEndpoint.Stage),
  val isDebugNativeAd: Boolean = false,
  val isLoading: Boolean = true,
  val onEndpointClick: (ServerEndpoint) -> Unit,
  val onIsDebugNativeAdClick: () -> Unit,
  val selectedEndpoint: ServerEndpoint? = null,
  val shouldRestartApp: Boolean = false
)
