/*
 * Parcelable wrapper carrying an article's Chartbeat statistics.
 */
package dk.tv2.android.core.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ArticleStatistics(
    val chartbeat: ChartbeatStatistics
) : Parcelable {
    companion object {
        /**
         * Nests the shared blank Chartbeat instance, so every nested field is empty too.
         */
        private val EMPTY = ArticleStatistics(ChartbeatStatistics.empty())
        fun empty() = EMPTY
    }
}
