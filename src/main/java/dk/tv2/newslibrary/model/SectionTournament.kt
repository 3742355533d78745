/*
 * Holds one tournament entry of a section as Gson reads it from JSON, mapping snake_case keys
 * through SerializedName. It can be passed between Android components as a Parcelable or a
 * Serializable.
 */
package dk.tv2.newslibrary.model

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.io.Serializable
import java.util.Locale

@Parcelize
class SectionTournament(
    val index: Int?,
    val title: String?,
    @SerializedName("identifier") val id: String? = null,
    @SerializedName("sport_identifier") val sportId: String?,
    @SerializedName("sport_name") val sportName: String?,
    @SerializedName("section_identifier") val sectionId: String?,
    @SerializedName("has_statistics") val isHasStatistics: Boolean = false
) : Parcelable, Serializable  {

    override fun toString(): String {
        // Locale.US keeps the number format fixed for index. A null index prints as null.
        return String.format(Locale.US,
            "SectionTournament { identifier: %s, title: %s, sportId: %s, sportName: %s, sectionId: %s, hasStatistics: %b, index: %d }",
            id, title, sportId, sportName, sectionId, isHasStatistics, index
        )
    }

}
