package dk.tv2.android.core.sharedsport.domain.entity.results

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A team event (a match) in a list: the two sides, the state and the start date. isPushEnabled is
 * set by the app from the match's reminder tag.
 */
@Serializable
data class TeamEventPreview(
    val type: SportViewItemType = SportViewItemType.TEAMEVENTPREVIEW,
    val id: String = "",
    val state: EventState = EventState(),
    val p1: Team = Team(),
    val p2: Team = Team(),
    val date: String = "",
    val infoTagText: String? = null,
    val isInfoTagVisible: Boolean = false,
    val sportId: String? = null,
    val tournamentId: String? = null,
    val isPushEnabled: Boolean = false,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
