/*
 * Holds chartbeat analytics fields for an article; lists and strings stay null when absent.
 */
package dk.tv2.android.core.domain.network.response

import com.google.gson.annotations.SerializedName

class ChartbeatStatisticsResponse {
    var authors: List<String>? = null
    var sections: List<String>? = null
    var title: String? = null

    @SerializedName("viewid")
    var viewId: String? = null
}
