/*
 * One gallery image; as a data class, equality compares all four fields, each defaulting to null.
 */
package dk.tv2.android.core.domain.network.response

import com.google.gson.annotations.SerializedName

data class GalleryResponse(
    var image: String? = null,
    var caption: String? = null,
    var credit: String? = null,
    @SerializedName("fallback_url")
    var fallbackUrl: String? = null)
