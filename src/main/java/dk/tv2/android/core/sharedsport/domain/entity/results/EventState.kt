package dk.tv2.android.core.sharedsport.domain.entity.results

import kotlinx.serialization.Serializable

/**
 * The state of an event with the texts shown for it (time or score, details, winner). isActive marks
 * an event that is live now.
 */
@Serializable
data class EventState(
    val eventState: EventStateEnum = EventStateEnum.UNKNOWN,
    val stateText: String = "",
    val detailText: String? = null,
    val detailedStateText: String? = null,
    val detailedTitle: String? = null,
    val winnerName: String? = null,
    val isActive: Boolean = false,
    val winnerIsLocal: Boolean = false,
)
