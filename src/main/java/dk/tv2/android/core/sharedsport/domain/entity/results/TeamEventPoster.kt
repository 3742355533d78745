/*
 * Describes one match for the poster carousel. It holds the two Team sides p1 and p2, an
 * EventState, the tournament name and date, and an optional elapsed time and info tag.
 * isInfoTagVisible is a separate flag from infoTagText, so a text can be present yet hidden.
 */
package dk.tv2.android.core.sharedsport.domain.entity.results

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A match shown as a poster in the match carousel.
 */
@Serializable
data class TeamEventPoster(
    val type: SportViewItemType = SportViewItemType.TEAMEVENTPOSTER,
    val id: String = "",
    val state: EventState = EventState(),
    val infoTagText: String? = null,
    val isInfoTagVisible: Boolean = false,
    val p1: Team = Team(),
    val p2: Team = Team(),
    val tournamentName: String = "",
    val date: String = "",
    val elapsed: String? = null,
    val sportId: String? = null,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Reads type, which is TEAMEVENTPOSTER by default.
     */
    override val viewType: SportViewItemType get() = type
}
