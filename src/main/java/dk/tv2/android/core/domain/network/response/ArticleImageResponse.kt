/*
 * Holds an article's main image as parsed by Gson; each field stays null when absent.
 */
package dk.tv2.android.core.domain.network.response

import com.google.gson.annotations.SerializedName

class ArticleImageResponse {
    var caption: String? = null
    var credit: String? = null
    var image: String? = null

    @SerializedName("fallback_url")
    var fallbackUrl: String? = null
}
