/*
 * Groups the ConsentInfo and NewTermInfo lists of one JSON response. Either list is null when its
 * key is absent.
 */
package dk.tv2.tv2login.terms.entity

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.util.ArrayList

@Parcelize
data class TermsResponse(
    @SerializedName("consentInfos")
    val consentInfos: ArrayList<ConsentInfo>?,
    @SerializedName("newTermInfos")
    val newTermInfos: ArrayList<NewTermInfo>?
) : Parcelable
