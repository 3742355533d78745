/*
 * Carries the vocabulary labels of a piece of content as nullable strings that Android can pass in
 * a Parcel, and toString lists every label.
 */
package dk.tv2.newslibrary.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class Vocabulary(val site: String?,
                                        val section: String?,
                                        val event: String?,
                                        val program: String?,
                                        val tema: String?,
                                        val sport: String?) : Parcelable {
    override fun toString(): String {
        // No Locale is given here, but every placeholder is %s, so null labels simply print as
        // null.
        return String.format("Vocabulary { site: %s, section: %s, event: %s, program: %s, tema: %s, sport: %s }",
                site, section, event, program, tema, sport)
    }
}
