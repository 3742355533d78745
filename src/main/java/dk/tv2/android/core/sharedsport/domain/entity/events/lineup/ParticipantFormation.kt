package dk.tv2.android.core.sharedsport.domain.entity.events.lineup

import kotlinx.serialization.Serializable

/**
 * One team's lineup: its formation on the pitch and the lists beside it.
 */
@Serializable
data class ParticipantFormation(
    val name: String = "",
    val formation: String = "",
    val color: String? = null,
    val logoURL: String = "",
    val countryCode: String = "",
    val participants: List<PlayerDisplayPosition> = emptyList(),
    val substitutions: List<LineupParticipant>? = null,
    val benched: List<LineupParticipant>? = null,
    val unavailable: List<LineupParticipant>? = null,
    val coaches: List<LineupParticipant>? = null,
)
