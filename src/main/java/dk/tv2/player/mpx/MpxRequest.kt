/*
 * A parcelable request for one MPX video by id. By default playback starts at zero, ads are not
 * skipped and the request is marked as main.
 */
package dk.tv2.player.mpx

import android.os.Parcelable
import dk.tv2.player.core.Request
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MpxRequest(
        override val id: String,
        override val startPosition: Long = 0L,
        override val skipAds: Boolean = false,
        val articleId: String = "",
        val articleUrl: String = "",
        val isMain: Boolean = true
) : Request, Parcelable
