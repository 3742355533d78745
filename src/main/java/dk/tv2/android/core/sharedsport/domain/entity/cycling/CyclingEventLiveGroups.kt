package dk.tv2.android.core.sharedsport.domain.entity.cycling

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The groups of a running stage, leader first. The live stream sends this item again as they move.
 */
@Serializable
data class CyclingEventLiveGroups(
    val type: SportViewItemType = SportViewItemType.CYCLINGEVENTLIVEGROUPS,
    val eventId: String = "",
    val eventState: EventStateEnum? = null,
    val livegroups: List<Livegroup> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
