package dk.tv2.android.core.sharedsport.domain.entity.cycling

import kotlinx.serialization.Serializable

/**
 * A group of riders on the road: distanceToGoal in metres, distanceToGroup the gap in seconds to
 * the group ahead.
 */
@Serializable
data class Livegroup(
    val name: String = "",
    val participants: List<LivegroupParticipant> = emptyList(),
    val jerseys: List<Jersey> = emptyList(),
    val distanceToGoal: Int = 0,
    val distanceToGroup: Int = 0,
)
