package dk.tv2.android.core.sharedsport.domain.entity.events.statistics

import kotlinx.serialization.Serializable

/**
 * One statistic of a match (possession, shots), with the home and the away value.
 */
@Serializable
data class Statistic(
    val homeValue: Int = 0,
    val bias: StatisticsBias = StatisticsBias.POSITIVE,
    val awayValue: Int = 0,
    val label: String = "",
    val numberType: StatisticsNumberType = StatisticsNumberType.INTEGER,
)
