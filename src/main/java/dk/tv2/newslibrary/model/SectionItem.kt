/*
 * Models one news section entry as a Parcelable built from JSON by Gson. Snake_case keys are
 * mapped through SerializedName, and the other fields are read by their own names. isValid checks
 * the fields callers rely on, and getColorInt turns the hex colour string into a packed Android
 * colour int. Equality and hashing rest only on identifier, so two items with the same identifier
 * but different content count as the same entry in sets and maps. The nested Author type holds
 * byline data, with a default for every field.
 */
package dk.tv2.newslibrary.model

import android.graphics.Color
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import dk.tv2.newslibrary.model.stats.Statistics

import java.util.Locale

import kotlinx.android.parcel.Parcelize

@Parcelize
class SectionItem(override val title: String?,
                       val category: String?,
                       val label: String?,
                       val tagLine: String?,
                       val site: String?,
                       val modified: Long?,
                       val url: String?,
                       val sections: List<String>?,
                       override val identifier: String?,
                       @SerializedName("authors")
                       val authors: List<Author>?,
                       @SerializedName("hex_color")
                       val hexColor: String?,
                       @SerializedName("small_teaser_image_square")
                       val smallTeaserImageSquare: String?,
                       @SerializedName("small_teaser_image")
                       val smallTeaserImage: String?,
                       @SerializedName("teaser_image")
                       val teaserImage: String?,
                       @SerializedName("public_url")
                       val publicUrl: String?,
                       @SerializedName("has_video")
                       val hasVideo: Boolean,
                       @SerializedName("is_live")
                       val live: Boolean,
                       @SerializedName("is_breaking")
                       val breaking: Boolean,
                       @SerializedName("is_external")
                       val external: Boolean = true,
                       @SerializedName("allow_topless_chromeless")
                       val nativeTop: Boolean,
                       @SerializedName("video_guid")
                       val video_guid: String?,
                       @SerializedName("type")
                       val type: String?,
                       @SerializedName("teaser")
                       val teaser: String?,
                       val created: Long?,
                       val authors_append: String?,
                       val image_caption: String?,
                       val image_credit: String?,
                       val statistics: Statistics?,
                       val vocabulary: Vocabulary?,
                       val teaserCategory: String?,
                       val hideImage: Boolean?) : Parcelable, Identifiable {

    // Returns false if any listed field is null or sections is empty. For example, sections = []
    // fails even when every other field is set. The booleans, image fields and authors are not
    // checked.
    fun isValid(): Boolean {
        return title != null &&
                identifier != null &&
                type != null &&
                url != null &&
                sections != null && sections.isNotEmpty() &&
                publicUrl != null &&
                modified != null &&
                created != null

    }

    // Adds a leading '#' when it is missing, so both "ff0000" and "#ff0000" give opaque red
    // 0xFFFF0000. A null hexColor gives 0, which is fully transparent. Color.parseColor throws
    // IllegalArgumentException on malformed text such as "xyz".
    fun getColorInt(): Int {
        return if (hexColor != null) {
            Color.parseColor(if (hexColor.startsWith("#")) hexColor else "#" + hexColor)
        } else {
            0
        }
    }

    // Formats with Locale.US so %d always prints modified with ASCII digits, whatever the device
    // locale. A null value prints as "null". Several fields are left out of the output, such as
    // tagLine, authors and type.
    override fun toString(): String {
        return ("SectionItem { title: %s, category: %s, label: %s, site: %s, hexColor: %s, identifier: %s, " +
                "smallTeaserImageSquare: %s, smallTeaserImage: %s, teaserImage: %s, modified: %d, url: %s, publicUrl: %s, " +
                "sections: %s, hasVideo: %b, isLive: %b, isBreaking: %b, isExternal: %b, statistics: %s, vocabulary: %s, " +
                "teaserCategory: %s }")
            .format(Locale.US,
                    title,
                    category,
                    label,
                    site,
                    hexColor,
                    identifier,
                    smallTeaserImageSquare,
                    smallTeaserImage,
                    teaserImage,
                    modified,
                    url,
                    publicUrl,
                    sections,
                    hasVideo,
                    live,
                    breaking,
                    external,
                    statistics,
                    vocabulary,
                    teaserCategory)
    }

    // Only identifier is compared. Two items whose identifiers are both null therefore count as
    // equal.
    override fun equals(other: Any?): Boolean {
        return (other is SectionItem) && this.identifier == other.identifier
    }

    // Agrees with equals: a null identifier hashes to 0, matching every other item with a null
    // identifier.
    override fun hashCode(): Int {
        return identifier?.hashCode() ?: 0
    }

    // One byline entry. Every field has a default, so an Author can be built with no arguments.
    @Parcelize
    class Author(
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("profile")
            val profile: Boolean = false,
            @SerializedName("author_title")
            val author_title: String? = null,
            @SerializedName("profile_page_url")
            val profile_page_url: String? = null,
            @SerializedName("portrait_url")
            val portrait_url: String? = null
    ) : Parcelable
}
