/*
 * Holds the metadata for one video, including its sources and live status, and marks it as a
 * Response.
 */
package dk.tv2.player.mpx.network.video.response

import dk.tv2.player.core.utils.network.Response

/**
 * Every field has a non-nullable type, so each constructor call must supply all eighteen values.
 */
data class VideoMetaData(
    val title: String,
    val description: String,
    val category: String,
    val id: String,
    val guid: String,
    val thumbnail: String,
    val disableAutoPlay: Boolean,
    val mediaType: String,
    val liveStatus: String,
    val excludeInList: Boolean,
    val duration: Float,
    val videoTypes: List<VideoType>,
    val pubDate: Long,
    val author: String,
    val credits: List<String>,
    val copyright: String,
    val adPolicyId: String,
    val smilUrl: String
) : Response {
    companion object {
        const val TYPE_LIVE = "live"
    }
}
