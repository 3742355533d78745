package dk.tv2.android.core.sharedsport.domain.entity.events.lineup

import kotlinx.serialization.Serializable

/**
 * A player or coach of a lineup outside the pitch (substitutes, bench, unavailable, coaches).
 */
@Serializable
data class LineupParticipant(
    val id: String = "",
    val name: String = "",
    val shirtNumber: Int? = null,
    val role: String? = null,
    val history: PlayerEventHistory? = null,
)
