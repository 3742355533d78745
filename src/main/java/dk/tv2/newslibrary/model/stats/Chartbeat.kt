/*
 * Holds the Chartbeat fields of an item: a view id read from the JSON key viewid, a title, and
 * lists of sections and authors. Every field is nullable.
 */
package dk.tv2.newslibrary.model.stats

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@SuppressLint("ParcelCreator")
@Parcelize
class Chartbeat(@SerializedName("viewid") val viewId: String?,
                val title: String?,
                val sections: List<String>?,
                val authors: List<String>?) : Parcelable, Serializable {
    override fun toString(): String {
        // Quotes around the title make an empty or padded title visible, and the lists print
        // through their own toString.
        return String.format("Chartbeat { viewId: %s, title: '%s', sections: %s, authors: %s }",
                viewId, title, sections, authors)
    }
}
