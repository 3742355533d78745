/*
 * Parcelable pairing of a playback request with its metadata, which defaults to empty.
 */
package dk.tv2.player.core

import android.os.Parcelable
import dk.tv2.player.core.meta.Meta
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Video(
    val request: Request,
    val meta: Meta = Meta.empty()
) : Parcelable
