package dk.tv2.android.core.sharedsport.domain.entity.events.lineup

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The lineups of a match in short, for an overview page, with a header linking to the lineup tab.
 */
@Serializable
data class EventLineupOverview(
    val type: SportViewItemType = SportViewItemType.EVENTLINEUPOVERVIEW,
    val navigationHeader: NavigationHeader? = null,
    val fieldFormations: List<ParticipantFormation> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
