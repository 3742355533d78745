/*
 * Holds one teaser as nullable fields, each null until set; the SerializedName annotations tie two
 * fields to Gson JSON keys.
 */
package dk.tv2.android.core.domain.network.response

import com.google.gson.annotations.SerializedName

class TeaserResponse {
    var label: String? = null
    var labelColor: String? = null
    var title: String? = null
    /**
     * The JSON key "image" fills imageUrl and "image_fallback_url" fills fallbackImageUrl.
     */
    @SerializedName("image") var imageUrl: String? = null
    @SerializedName("image_fallback_url") var fallbackImageUrl: String? = null
    var article: ArticleResponse? = null
    var url: String? = null
    var referenceType: String? = null
    var provider: String? = null
    var referenceId: String? = null
    var states: List<String>? = null
    var tagLine: String? = null
    var time: Long? = null
}
