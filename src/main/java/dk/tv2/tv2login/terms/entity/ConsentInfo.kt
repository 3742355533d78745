/*
 * Models one consent record as Gson reads it from JSON, each property bound to the key in its
 * SerializedName annotation. Parcelize generates the Parcelable code, so a record can be passed
 * between Android components as it is.
 */
package dk.tv2.tv2login.terms.entity

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.util.Date

/**
 * Every property is nullable, so callers must handle any key the JSON omits.
 */
@Parcelize
data class ConsentInfo(
    @SerializedName("termsId")
    val termsId: Int?,
    @SerializedName("accepted")
    val accepted: Date?,
    @SerializedName("discarded")
    val discarded: Date?,
    @SerializedName("contextPlatform")
    val contextPlatform: String?,
    @SerializedName("contextText")
    val contextText: String?,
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
