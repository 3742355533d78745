package dk.tv2.android.core.sharedsport.domain.entity.cycling

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The start list of a stage as a table, under a header linking to its tab.
 */
@Serializable
data class CyclingEventStartList(
    val type: SportViewItemType = SportViewItemType.CYCLINGEVENTSTARTLIST,
    val navigationHeader: NavigationHeader? = null,
    val startList: GenericTable? = null,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
