/*
 * Holds a race's stages as CyclingEventPreview items under an optional header, as one serializable
 * view item. Missing fields decode to their defaults, so an absent list becomes empty and an
 * absent uuid gets a fresh random one.
 */
package dk.tv2.android.core.sharedsport.domain.entity.cycling

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The stages of a cycling race, in order.
 */
@Serializable
data class CyclingTournamentEvents(
    val type: SportViewItemType = SportViewItemType.CYCLINGTOURNAMENTEVENTS,
    val navigationHeader: NavigationHeader? = null,
    val events: List<CyclingEventPreview> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Reads the type field on each call, so a decoded or copied type overrides the
     * CYCLINGTOURNAMENTEVENTS default.
     */
    override val viewType: SportViewItemType get() = type
}
