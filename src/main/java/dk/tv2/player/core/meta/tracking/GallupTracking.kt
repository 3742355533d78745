/*
 * Parcelable wrapper around one Gallup tracking string.
 */
package dk.tv2.player.core.meta.tracking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GallupTracking(
    val trackingString: String
): Parcelable {
    companion object {
        /**
         * Built once, so empty() returns this same instance.
         */
        private val EMPTY = GallupTracking(trackingString = "")
        fun empty() = EMPTY
    }
}
