/*
 * Joins a match's Statistic rows with the EventStatisticsContext colours and an optional header
 * into one serializable view item. Its parameters are ordered differently from the sibling items,
 * so positional constructor calls must follow this order.
 */
package dk.tv2.android.core.sharedsport.domain.entity.events.statistics

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The statistics of a match, drawn in the teams' colours.
 */
@Serializable
data class EventStatistics(
    val statistics: List<Statistic> = emptyList(),
    val context: EventStatisticsContext = EventStatisticsContext(),
    val navigationHeader: NavigationHeader? = null,
    override val uuid: String = UUID.randomUUID().toString(),
    val type: SportViewItemType = SportViewItemType.EVENTSTATISTICS,
) : SportViewItem {
    /**
     * Mirrors type, which is EVENTSTATISTICS unless set otherwise.
     */
    override val viewType: SportViewItemType get() = type
}
