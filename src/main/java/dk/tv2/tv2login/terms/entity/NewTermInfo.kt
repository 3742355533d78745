/*
 * Models one term as Gson parses it from JSON. It repeats the condition fields of ConsentInfo, but
 * has id in place of termsId and lacks the accepted, discarded and context fields.
 */
package dk.tv2.tv2login.terms.entity

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.util.Date

/**
 * Parcelable lets instances travel inside TermsResponse through Bundles and Intents.
 */
@Parcelize
data class NewTermInfo(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("conditionType")
    val conditionType: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("validFrom")
    val validFrom: Date?,
    @SerializedName("validTo")
    val validTo: Date?,
    @SerializedName("conditionSubType")
    val conditionSubType: String?,
    @SerializedName("conditionUrl")
    val conditionUrl: String?,
    @SerializedName("consentText")
    val consentText: String?
) : Parcelable
