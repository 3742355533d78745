package dk.tv2.android.core.sharedsport.domain.entity.events.statistics

import kotlinx.serialization.Serializable

/**
 * The teams' colours the statistics are drawn in.
 */
@Serializable
data class EventStatisticsContext(
    val homeBackgroundColor: String? = null,
    val homeTextColor: String? = null,
    val awayBackgroundColor: String? = null,
    val awayTextColor: String? = null,
)
