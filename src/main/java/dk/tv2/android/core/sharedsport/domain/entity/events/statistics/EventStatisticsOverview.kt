package dk.tv2.android.core.sharedsport.domain.entity.events.statistics

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A few statistics of a match for an overview page, with the teams' logos and colours and a header
 * linking to the statistics tab.
 */
@Serializable
data class EventStatisticsOverview(
    val id: String = "",
    val type: SportViewItemType = SportViewItemType.EVENTSTATISTICSOVERVIEW,
    val navigationHeader: NavigationHeader? = null,
    val statistics: List<Statistic> = emptyList(),
    val homeColor: String? = null,
    val awayColor: String? = null,
    val homeLogoURL: String = "",
    val awayLogoURL: String = "",
    val homeCountryCode: String? = null,
    val awayCountryCode: String? = null,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
