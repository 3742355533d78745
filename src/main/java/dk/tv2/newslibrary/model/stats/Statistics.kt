/*
 * Wraps one non-null Chartbeat block as an item's statistics, and its toString nests the Chartbeat
 * text.
 */
package dk.tv2.newslibrary.model.stats

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@SuppressLint("ParcelCreator")
@Parcelize
class Statistics(val chartbeat: Chartbeat) : Parcelable, Serializable {
    override fun toString(): String {
        return String.format("Statistics { chartbeat: %s }", chartbeat)
    }
}
