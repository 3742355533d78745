package dk.tv2.android.core.sharedsport.domain.entity.cycling

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The profile image of a stage, filled in fillColor as far as the race has come. Distances in km.
 */
@Serializable
data class CyclingEventImage(
    val type: SportViewItemType = SportViewItemType.CYCLINGEVENTIMAGE,
    val id: String = "",
    val eventId: String = "",
    val url: String? = null,
    val fillColor: String? = null,
    val distance: Float = 0f,
    val distanceToGo: Float = 0f,
    val eventState: EventStateEnum? = null,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
