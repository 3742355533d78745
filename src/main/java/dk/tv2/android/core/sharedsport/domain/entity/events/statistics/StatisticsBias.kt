package dk.tv2.android.core.sharedsport.domain.entity.events.statistics

/**
 * Which side of a statistic is highlighted: POSITIVE the home value, NEGATIVE the away value.
 */
enum class StatisticsBias {
    POSITIVE,
    NEGATIVE,
}
