package dk.tv2.android.core.sharedsport.domain.entity.events.lineup

import dk.tv2.android.core.sharedsport.domain.entity.events.IncidentType
import kotlinx.serialization.Serializable

/**
 * What a player did in the match: goals, a card, a missed penalty, and the substitution (the other
 * player's name and the minute).
 */
@Serializable
data class PlayerEventHistory(
    val goalCount: Int? = null,
    val subName: String? = null,
    val subElapsed: String? = null,
    val card: IncidentType? = null,
    val penaltyMissed: Int? = null,
)
