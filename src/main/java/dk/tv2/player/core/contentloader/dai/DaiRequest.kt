/*
 * Parcelable request for DAI content; the ad fields travel in drmToken and drmUrl, which default
 * to empty strings.
 */
package dk.tv2.player.core.contentloader.dai

import android.os.Parcelable
import dk.tv2.player.core.Request
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DaiRequest(
    override val id: String,
    override val startPosition: Long = 0,
    override val skipAds: Boolean = false,
    val drmToken: String = "",
    val drmUrl: String = ""
) : Request,
    Parcelable
