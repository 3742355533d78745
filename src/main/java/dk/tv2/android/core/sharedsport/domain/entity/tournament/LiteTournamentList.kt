/*
 * Holds a sport-page item that lists tournaments; uuid defaults to a new random UUID for each item
 * built without one, so two otherwise equal decoded items are not equal.
 */
package dk.tv2.android.core.sharedsport.domain.entity.tournament

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A short list of tournaments under a header that links to the sport's whole list.
 */
@Serializable
data class LiteTournamentList(
    val type: SportViewItemType = SportViewItemType.LITETOURNAMENTLIST,
    val tournaments: List<Tournament> = emptyList(),
    val navigationHeader: NavigationHeader? = null,
    val sports: String? = null,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Follows type, so an item decoded with another type value reports that value.
     */
    override val viewType: SportViewItemType get() = type
}
