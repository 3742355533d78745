/*
 * Parcelable value carrying Adobe tracking fields; every field except id defaults to an empty
 * string.
 */
package dk.tv2.player.core.meta.tracking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdobeTracking(
    val id: String,
    val title: String = "",
    val seriesTitle: String = "",
    val type: String = "",
    val labels: String = "",
    val category: String = ""
) : Parcelable {
    companion object {
        /**
         * Created once, so every empty() call returns this same instance.
         */
        private val EMPTY = AdobeTracking(id = "")
        fun empty() = EMPTY
    }
}
