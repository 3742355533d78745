/*
 * Wraps a tournament's matches as a list of SportViewItem, so the list may hold any item kind, not
 * only match previews. Each element reports its own viewType.
 */
package dk.tv2.android.core.sharedsport.domain.entity.results

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * All matches of a team tournament, in date order.
 */
@Serializable
data class TeamTournamentMatches(
    val type: SportViewItemType = SportViewItemType.TEAMTOURNAMENTMATCHES,
    val events: List<SportViewItem> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Returns the stored type field.
     */
    override val viewType: SportViewItemType get() = type
}
