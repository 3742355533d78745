package dk.tv2.android.core.common.network

import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.common.util.AppIdentifier

/**
 * What the core library needs to know about the running app. isConsentGiven is asked each time,
 * so it follows the user's current consent.
 */
data class AppEnvironment(
    val appIdentifier: AppIdentifier,
    val siteId: Int,
    val isConsentGiven: () -> Boolean,
    val isTablet: Boolean,
    val serverEndpoint: ServerEndpoint,
    val userUuid: String,
)
