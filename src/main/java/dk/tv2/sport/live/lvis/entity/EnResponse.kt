/*
 * Same shape as AllResponse: Gson maps page_title and page_description to camelCase properties.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EnResponse(
        @SerializedName("page_title") val pageTitle: String,
        @SerializedName("page_description") val pageDescription: String
)
