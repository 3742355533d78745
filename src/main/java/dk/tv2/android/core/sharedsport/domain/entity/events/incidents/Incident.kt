package dk.tv2.android.core.sharedsport.domain.entity.events.incidents

import kotlinx.serialization.Serializable

/**
 * One incident of a match (goal, card, substitution, whistle), at minute elapsed.
 */
@Serializable
data class Incident(
    val id: String = "",
    val text: String = "",
    val description: String = "",
    val detailText: String? = null,
    val elapsed: String = "",
    val icon: String? = null,
    val iconName: String? = null,
    val scope: IncidentScope = IncidentScope.MATCH_INCIDENT,
    val team: IncidentTeam? = null,
    val uri: String? = null,
)
