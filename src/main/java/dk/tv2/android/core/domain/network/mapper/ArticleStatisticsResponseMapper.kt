/*
 * Maps a statistics response to ArticleStatistics. A missing chartbeat block becomes
 * ChartbeatStatistics.empty() rather than null, so callers need no null check.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.ArticleStatistics
import dk.tv2.android.core.domain.entity.ChartbeatStatistics
import dk.tv2.android.core.domain.network.response.ArticleStatisticsResponse

fun ArticleStatisticsResponse.toEntity(): ArticleStatistics {

    return ArticleStatistics(chartbeat = chartbeat?.toEntity() ?: ChartbeatStatistics.empty())
}
