/*
 * Holds parcelable metadata for a playable item, where every field except id has a default and the
 * three tracking fields default to their own empty values. One shared empty instance is kept in
 * the companion.
 */
package dk.tv2.player.core.meta

import android.os.Parcelable
import dk.tv2.player.core.meta.tracking.AdobeTracking
import dk.tv2.player.core.meta.tracking.ConvivaTracking
import dk.tv2.player.core.meta.tracking.GallupTracking
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so any new property
 * must be a type it can write.
 */
@Parcelize
data class Meta(
    val id: String,
    val title: String = "",
    val subtitle: String = "",
    val isLive: Boolean = false,
    val duration: Long = 0L,
    val lastKnownPosition: Long = 0L,
    val channelId: String = "",
    val category: String = "",
    val labels: String = "",
    val gallupTracking: GallupTracking = GallupTracking.empty(),
    val convivaTracking: ConvivaTracking = ConvivaTracking.empty(),
    val adobeTracking: AdobeTracking = AdobeTracking.empty(),
    val provider: Provider = Provider.Unknown,
    val imageUrl: String = "",
    val publicationDate: Long = -1L,
    val isAdAllowed: Boolean = true,
    val url: String = "",
    val isMain: Boolean = true
) : Parcelable {
    companion object {
        /**
         * Created once, with an empty id and all defaults.
         */
        private val EMPTY = Meta("")

        /**
         * Returns the same instance on every call, and data class equality means any default Meta
         * with an empty id equals it.
         */
        fun empty() = EMPTY
    }
}
