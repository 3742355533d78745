/*
 * Describes one item as a pair of an article and a video under a shared guid, with nested types
 * for authors, images, statistics and vocabulary. Every property is a non-null val, and each data
 * class gets equals, hashCode, copy and toString built from all of its constructor properties.
 */
package dk.tv2.newslibrary.model

data class VocabularyItem(
    val article: Article,
    val guid: String,
    val video: Video
) {
    /**
     * The Any-typed fields, such as category, gallery and image_caption, take any non-null value,
     * so callers must check or cast them before use. created and modified are Int, unlike the
     * Double timestamps in Video.
     */
    data class Article(
        val allow_topless_chromeless: Boolean,
        val authors: List<Author>,
        val authors_append: Any,
        val category: Any,
        val created: Int,
        val gallery: Any,
        val has_video: Boolean,
        val hex_color: String,
        val identifier: String,
        val image: Image,
        val image_caption: Any,
        val image_credit: Any,
        val is_breaking: Boolean,
        val is_external: Boolean,
        val is_feature_article: Boolean,
        val is_live: Boolean,
        val is_long_read: Boolean,
        val label: String,
        val modified: Int,
        val public_url: String,
        val sections: List<String>,
        val site: String,
        val small_teaser_image: String,
        val small_teaser_image_square: String,
        val statistics: Statistics,
        val teaser: String,
        val teaserCategory: String,
        val teaser_image: String,
        val title: String,
        val type: String,
        val url: String,
        val video_guid: String,
        val vocabulary: Vocabulary,
        val vocabulary_sections: List<String>
    ) {
        /**
         * This is not the same type as Video.Author: it has different fields, so code that handles
         * both must use the qualified names.
         */
        data class Author(
            val author_title: Any,
            val name: String,
            val portrait_url: String,
            val profile: Boolean,
            val profile_page_url: Any
        )

        /**
         * Holds only a Chartbeat entry, so reading the view id takes two steps, as in
         * statistics.chartbeat.viewid.
         */
        data class Statistics(
            val chartbeat: Chartbeat
        ) {
            data class Chartbeat(
                val title: String,
                val viewid: String
            )
        }
        /**
         * Only image is a String here; caption, credit and fallback_url are Any and need a type
         * check first.
         */
        data class Image(
            val caption: Any,
            val credit: Any,
            val fallback_url: Any,
            val image: String
        )
        data class Vocabulary(
            val program: String,
            val site: String
        )
    }
    /**
     * duration and pubDate are Double, and credits and videoTypes hold untyped elements.
     */
    data class Video(
        val adPolicyId: String,
        val author: String,
        val authors: List<Author>,
        val category: String,
        val copyright: String,
        val credits: List<Any>,
        val description: String,
        val disableAutoPlay: Boolean,
        val duration: Double,
        val excludeInList: Boolean,
        val guid: String,
        val id: String,
        val liveStatus: String,
        val mediaType: String,
        val pubDate: Double,
        val sections: List<String>,
        val smilUrl: String,
        val thumbnail: String,
        val title: String,
        val videoTypes: List<Any>
    ) {
        /**
         * Identifies an author by tid and machine_name, which the article-side Author type does
         * not have.
         */
        data class Author(
            val isProfile: Boolean,
            val machine_name: String,
            val name: String,
            val tid: String
        )
    }
}
