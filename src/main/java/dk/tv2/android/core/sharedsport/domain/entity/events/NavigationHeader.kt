package dk.tv2.android.core.sharedsport.domain.entity.events

import kotlinx.serialization.Serializable

/**
 * The header above a view item; deeplink is where a click on it leads.
 */
@Serializable
data class NavigationHeader(
    val deeplink: String? = null,
    val icon: String? = null,
    val title: String = "",
)
