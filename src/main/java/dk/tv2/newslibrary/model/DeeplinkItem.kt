/*
 * Parcelable holder for one nullable deeplink string, read from the "deeplink" JSON key.
 */
package dk.tv2.newslibrary.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class DeeplinkItem(
    @SerializedName("deeplink")
    val deeplink: String?
) : Parcelable
