package dk.tv2.android.core.sharedsport.domain.entity.events.incidents

import kotlinx.serialization.Serializable

/**
 * The two teams of the match the incidents belong to.
 */
@Serializable
data class IncidentContext(
    val homeTeam: Team = Team(),
    val awayTeam: Team = Team(),
)
