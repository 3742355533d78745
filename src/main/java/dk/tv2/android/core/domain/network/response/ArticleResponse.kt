/*
 * Holds one article parsed from JSON by Gson, including nested author, image, gallery, statistics
 * and vocabulary objects. Every property is nullable with a null default, so any key missing from
 * the payload leaves its property null and every caller must handle that.
 */
package dk.tv2.android.core.domain.network.response

import com.google.gson.annotations.SerializedName

class ArticleResponse {
    var created: Long? = null
    var modified: Long? = null
    var authors: List<AuthorResponse>? = null

    @SerializedName("authors_append")
    var authorsAppend: String? = null
    var title: String? = null
    var category: String? = null
    /**
     * Like hideImage, this has no SerializedName, so under Gson's default naming it is read from a
     * camelCase key, unlike the snake_case keys around it.
     */
    var teaserCategory: String? = null
    var teaser: String? = null

    @SerializedName("is_live")
    var isLive: Boolean? = null

    @SerializedName("is_breaking")
    var isBreaking: Boolean? = null

    @SerializedName("is_external")
    var isExternal: Boolean? = null

    /**
     * The property name differs from its key, so only this annotation ties it to
     * is_feature_article.
     */
    @SerializedName("is_feature_article")
    var isFeaturedArticle: Boolean? = null
    var hideImage: Boolean? = null

    @SerializedName("is_long_read")
    var isLongRead: Boolean? = null

    @SerializedName("has_video")
    var hasVideo: Boolean? = null

    @SerializedName("video_guid")
    var videoGuid: String? = null

    @SerializedName("small_teaser_image")
    var smallTeaserImage: String? = null

    @SerializedName("small_teaser_image_square")
    var smallTeaserImageSquare: String? = null

    @SerializedName("teaser_image")
    var teaserImage: String? = null

    @SerializedName("image_credit")
    var imageCredit: String? = null

    @SerializedName("image_caption")
    var imageCaption: String? = null
    /**
     * A structured image object, kept apart from the flat image_credit and image_caption strings
     * above.
     */
    var image: ArticleImageResponse? = null
    var gallery: List<GalleryResponse>? = null
    var sections: List<String>? = null

    @SerializedName("vocabulary_sections")
    var vocabularySections: List<String>? = null
    var identifier: String? = null
    var url: String? = null

    @SerializedName("public_url")
    var publicUrl: String? = null
    var statistics: ArticleStatisticsResponse? = null
    var type: String? = null
    var site: String? = null
    var label: String? = null

    @SerializedName("hex_color")
    var hexColor: String? = null

    /**
     * Read from allow_topless_chromeless; the property name keeps only the first part of that key.
     */
    @SerializedName("allow_topless_chromeless")
    var allowTopless: Boolean? = null
    var vocabulary: VocabularyResponse? = null
}
