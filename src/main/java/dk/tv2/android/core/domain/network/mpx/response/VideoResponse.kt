/*
 * Models one video record returned by the list endpoint.
 */
package dk.tv2.android.core.domain.network.mpx.response

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson uses it, and
 * fields missing from the JSON keep these defaults.
 */
data class VideoResponse(
    val title: String = "",
    val description: String = "",
    val category: String = "",
    val id: String = "",
    val guid: String = "",
    val thumbnail: String = "",
    val disableAutoPlay: Boolean = false,
    val mediaType: String = "",
    val liveStatus: String = "",
    val excludeInList: Boolean = false,
    val duration: Double = 0.0,
    val videoTypes: List<Any> = emptyList(),
    val pubDate: Long = 0,
    val author: String = "",
    val credits: List<Any> = emptyList(),
    val copyright: String = "",
    val adPolicyId: String = "",
    val sections: List<String> = emptyList(),
    val smilUrl: String = "",
    val authors: List<Any> = emptyList()
)
