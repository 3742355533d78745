package dk.tv2.android.core.sharedsport.domain.entity.events.incidents

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The incidents of a match, oldest first. The live stream sends this item again when it changes.
 */
@Serializable
data class EventIncidents(
    val type: SportViewItemType = SportViewItemType.EVENTINCIDENTS,
    val navigationHeader: NavigationHeader? = null,
    val incidentContext: IncidentContext = IncidentContext(),
    val incidents: List<Incident> = emptyList(),
    val pollingInterval: String? = null,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
