package dk.tv2.android.core.sharedsport.domain.entity.events.incidents

import kotlinx.serialization.Serializable

/**
 * A team as the incident list shows it: its name and its colour.
 */
@Serializable
data class Team(
    val name: String = "",
    val backgroundColor: String? = null,
)
