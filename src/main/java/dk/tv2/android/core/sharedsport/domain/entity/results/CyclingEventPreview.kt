package dk.tv2.android.core.sharedsport.domain.entity.results

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A cycling stage in a list or as the header of its event page. Distances are in km; isPushEnabled
 * is set by the app from the stage's reminder tag.
 */
@Serializable
data class CyclingEventPreview(
    val type: SportViewItemType = SportViewItemType.CYCLINGEVENTPREVIEW,
    val id: String = "",
    val state: EventState = EventState(),
    val isPushEnabled: Boolean = false,
    val stageName: String = "",
    val detail: String = "",
    val stageType: StageTypeSWAT? = null,
    val distance: Int? = null,
    val riders: Int? = null,
    val dateDisplayTime: String? = null,
    val image: String? = null,
    val isLive: Boolean = false,
    val primaryColor: String? = null,
    val blurHash: String? = null,
    val secondaryColor: String? = null,
    val headerName: String? = null,
    val distanceToGo: Int? = null,
    val isHighlighted: Boolean = false,
    val flexEventId: String? = null,
    val date: String = "",
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
