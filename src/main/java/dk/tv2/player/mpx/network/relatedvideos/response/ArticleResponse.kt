/*
 * Article entry read by Gson: annotated fields take snake_case JSON keys, the others use their
 * property names, and absent keys stay null.
 */
package dk.tv2.player.mpx.network.relatedvideos.response

import com.google.gson.annotations.SerializedName
import dk.tv2.player.core.utils.network.Response

class ArticleResponse : Response {

    @SerializedName("small_teaser_image")
    var imageUrl: String? = null

    var identifier: String? = null

    var label: String? = null

    @SerializedName("is_live")
    var isLive: Boolean? = null

    @SerializedName("public_url")
    var url: String? = null
}
