package dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The checkpoints of a stage for an overview page. The live stream sends this item again as riders
 * pass them.
 */
@Serializable
data class CyclingEventCheckpoints(
    val type: SportViewItemType = SportViewItemType.CYCLINGEVENTCHECKPOINTS,
    val eventId: String = "",
    val eventState: EventStateEnum? = null,
    val navigationHeader: NavigationHeader? = null,
    val checkpoints: List<Checkpoint> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
