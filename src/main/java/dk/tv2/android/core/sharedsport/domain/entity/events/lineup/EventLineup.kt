package dk.tv2.android.core.sharedsport.domain.entity.events.lineup

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The full lineups of a match: the home team's formation first, the away team's last.
 */
@Serializable
data class EventLineup(
    val type: SportViewItemType = SportViewItemType.EVENTLINEUP,
    val fieldFormations: List<ParticipantFormation> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
