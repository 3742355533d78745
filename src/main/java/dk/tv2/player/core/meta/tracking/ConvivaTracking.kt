/*
 * Parcelable wrapper around one Conviva tracking string.
 */
package dk.tv2.player.core.meta.tracking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConvivaTracking(
    val trackingString: String
) : Parcelable {
    companion object {
        /**
         * Built once; empty() always returns this shared instance.
         */
        private val EMPTY = ConvivaTracking(trackingString = "")
        fun empty() = EMPTY
    }
}
