/*
 * Gathers a tournament's standings as a list of GenericTable items under an optional header. Each
 * table keeps its own uuid, title and rows, and an absent list decodes as empty.
 */
package dk.tv2.android.core.sharedsport.domain.entity.events

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The standings tables of a tournament (one per group or stage).
 */
@Serializable
data class TournamentStandings(
    val type: SportViewItemType = SportViewItemType.TOURNAMENTSTANDINGS,
    val navigationHeader: NavigationHeader? = null,
    val standings: List<GenericTable> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Returns type as stored rather than a fixed constant.
     */
    override val viewType: SportViewItemType get() = type
}
