/*
 * Pairs one classification's title, jersey and StandingType string with its GenericTable as a
 * serializable view item. Unlike most items here, the jersey and the table are non-null and
 * default to empty instances, so a payload without them still decodes. Because uuid takes part in
 * data-class equality, two decodes of the same classification that both lack a uuid compare
 * unequal.
 */
package dk.tv2.android.core.sharedsport.domain.entity.cycling.standings

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.cycling.Jersey
import dk.tv2.android.core.sharedsport.domain.entity.cycling.StandingType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * One classification of a race (its title, jersey and kind) with its table.
 */
@Serializable
data class CyclingEventClassifications(
    val type: SportViewItemType = SportViewItemType.CYCLINGEVENTCLASSIFICATIONS,
    val title: String = "",
    val jersey: Jersey = Jersey(),
    val standingType: StandingType = "",
    val navigationHeader: NavigationHeader? = null,
    val classifications: GenericTable = GenericTable(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Reads type on each call rather than returning a constant.
     */
    override val viewType: SportViewItemType get() = type
}
