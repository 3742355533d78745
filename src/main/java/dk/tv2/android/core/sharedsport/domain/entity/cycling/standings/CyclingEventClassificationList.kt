/*
 * Bundles a race's classifications into one serializable view item. Each entry is itself a full
 * CyclingEventClassifications with its own uuid, type and table.
 */
package dk.tv2.android.core.sharedsport.domain.entity.cycling.standings

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * All classifications of a race, one chip each.
 */
@Serializable
data class CyclingEventClassificationList(
    val type: SportViewItemType = SportViewItemType.CYCLINGEVENTCLASSIFICATIONLIST,
    val classifications: List<CyclingEventClassifications> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Returns the stored type, which is CYCLINGEVENTCLASSIFICATIONLIST unless the payload or a
     * copy sets another.
     */
    override val viewType: SportViewItemType get() = type
}
