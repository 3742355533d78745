/*
 * Parcelable value holding the view id, title, sections and author names tracked for an article.
 */
package dk.tv2.android.core.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChartbeatStatistics(
    val viewId: String,
    val title: String,
    val sections: List<String>,
    val authors: List<String>
) : Parcelable {
    companion object {
        /**
         * Shared blank default uses empty strings and empty lists, never nulls.
         */
        private val EMPTY = ChartbeatStatistics("", "", emptyList(), emptyList())
        fun empty() = EMPTY
    }
}
