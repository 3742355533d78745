/*
 * Deeplink and URL pair, made Parcelable by Parcelize so it can go into a Bundle.
 */
package dk.tv2.android.core.domain.network.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class DeeplinkResponse (
    val deeplink: String?,
    val url: String?
) : Parcelable
