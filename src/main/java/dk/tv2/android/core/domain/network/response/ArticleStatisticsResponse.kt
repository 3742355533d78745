/*
 * Wraps the chartbeat statistics object of an article; null when absent.
 */
package dk.tv2.android.core.domain.network.response

class ArticleStatisticsResponse {
    var chartbeat: ChartbeatStatisticsResponse? = null
}
