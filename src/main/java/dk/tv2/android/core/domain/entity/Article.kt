/*
 * Holds one news article as an immutable, parcelable value so it can be passed between Android
 * components. Every field is non-null, so missing data is represented by blank strings, zero
 * timestamps, false flags and empty lists rather than null. The companion exposes one shared blank
 * article built from the nested types' own empty() factories.
 */
package dk.tv2.android.core.domain.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The Parcelize plugin generates the Parcelable code from the primary constructor properties, so
 * each nested type such as ArticleImage, Author or GalleryImage must itself be parcelable.
 */
@Parcelize
data class Article(
    val title: String,
    val teaser: String,
    val category: String,
    val site: String,
    val label: String,
    val hexColor: String,
    val identifier: String,
    val type: String,
    val image: ArticleImage,
    val authors: List<Author>,
    val authorsAppend: String,
    val vocabulary: Vocabulary,
    val vocabularySections: List<String>,
    val sections: List<String>,
    val modified: Long,
    val created: Long,
    val url: String,
    val statistics: ArticleStatistics,
    val publicUrl: String,
    val hasVideo: Boolean,
    val videoGuid: String,
    val isLongRead: Boolean,
    val isFeaturedArticle: Boolean,
    val isLive: Boolean,
    val isBreaking: Boolean,
    val isExternal: Boolean,
    val allowTopless: Boolean,
    val smallTeaserImageSquare: String,
    val smallTeaserImage: String,
    val teaserImage: String,
    val imageCaption: String,
    val imageCredit: String,
    val teaserCategory: String,
    val gallery: List<GalleryImage>,
    val hideImage: Boolean,
) : Parcelable {
    companion object{
        /**
         * Built once, when the companion is first initialised, using the empty() results of
         * ArticleImage, Vocabulary and ArticleStatistics.
         */
        private val EMPTY = Article(
            title = "",
            teaser = "",
            category = "",
            site = "",
            label = "",
            hexColor = "",
            identifier = "",
            type = "",
            image = ArticleImage.empty(),
            authors = emptyList(),
            authorsAppend = "",
            vocabulary = Vocabulary.empty(),
            vocabularySections = emptyList(),
            sections = emptyList(),
            modified = 0,
            created = 0,
            url = "",
            statistics = ArticleStatistics.empty(),
            publicUrl = "",
            hasVideo = false,
            videoGuid = "",
            isLongRead = false,
            isFeaturedArticle = false,
            isLive = false,
            isBreaking = false,
            isExternal = false,
            allowTopless = false,
            smallTeaserImageSquare = "",
            smallTeaserImage = "",
            teaserImage = "",
            imageCaption = "",
            imageCredit = "",
            teaserCategory = "",
            gallery = emptyList(),
            hideImage = false,
        )

        /**
         * Returns the same instance on every call. Because this is a data class, any article whose
         * fields all hold these blank values compares equal to it.
         */
        fun empty() = EMPTY
    }
}
