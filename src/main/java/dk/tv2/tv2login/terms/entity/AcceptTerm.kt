/*
 * Holds two required context strings that Gson serializes under their own field names.
 */
package dk.tv2.tv2login.terms.entity

import com.google.gson.annotations.SerializedName

data class AcceptTerm(
    @SerializedName("contextPlatform")
    val contextPlatform: String,
    @SerializedName("contextText")
    val contextText: String
)
