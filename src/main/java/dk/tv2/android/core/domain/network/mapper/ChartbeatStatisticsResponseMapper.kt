/*
 * Maps a Chartbeat statistics response to its entity, replacing a null viewId or title with an
 * empty string and null sections or authors with empty values.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.ChartbeatStatistics
import dk.tv2.android.core.domain.network.response.ChartbeatStatisticsResponse

fun ChartbeatStatisticsResponse.toEntity(): ChartbeatStatistics {

    return ChartbeatStatistics(
            viewId = viewId.orEmpty(),
            title = title.orEmpty(),
            sections = sections.orEmpty(),
            authors = authors.orEmpty()
    )
}
