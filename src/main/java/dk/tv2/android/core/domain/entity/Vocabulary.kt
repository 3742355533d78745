/*
 * Parcelable record of six string fields; empty() hands back one shared instance with every field
 * blank.
 */
package dk.tv2.android.core.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Vocabulary(
        val site: String,
        val section: String,
        val event: String,
        val program: String,
        val tema: String,
        val sport: String

) : Parcelable {
    companion object {
        private val EMPTY = Vocabulary("", "", "", "", "", "")
        fun empty(): Vocabulary {
            return EMPTY
        }
    }
}
