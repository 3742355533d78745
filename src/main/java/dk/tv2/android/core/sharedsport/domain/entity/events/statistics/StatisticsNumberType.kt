package dk.tv2.android.core.sharedsport.domain.entity.events.statistics

/**
 * How the values of a statistic are shown: as counts or as percentages.
 */
enum class StatisticsNumberType {
    INTEGER,
    PERCENTAGE,
}
