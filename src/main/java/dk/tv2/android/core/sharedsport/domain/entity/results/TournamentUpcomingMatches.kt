/*
 * Places a tournament's next matches, typed only as SportViewItem, under a NavigationHeader.
 * Unlike most items here, the header is non-null and defaults to an empty one with a blank title
 * and no deeplink.
 */
package dk.tv2.android.core.sharedsport.domain.entity.results

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The next matches of a tournament under a header linking to its match list.
 */
@Serializable
data class TournamentUpcomingMatches(
    val type: SportViewItemType = SportViewItemType.TOURNAMENTUPCOMINGMATCHES,
    val navigationHeader: NavigationHeader = NavigationHeader(),
    val events: List<SportViewItem> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Mirrors the type field on each read.
     */
    override val viewType: SportViewItemType get() = type
}
