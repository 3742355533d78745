/*
 * Turns news-library section items into teaser groups, with one group per item and exactly one
 * teaser in each group. An item's place in the list and the isWithTime flag choose its cell
 * layout. Its own fields are copied into a Teaser and a nested Article, with nulls replaced by
 * empty strings, empty lists or zero. getTeaserType is public and maps an item's type string to a
 * reference type.
 */
package dk.tv2.sport.util.mapper

import dk.tv2.android.core.domain.entity.Article
import dk.tv2.android.core.domain.entity.ArticleImage
import dk.tv2.android.core.domain.entity.ArticleStatistics
import dk.tv2.android.core.domain.entity.Author
import dk.tv2.android.core.domain.entity.ChartbeatStatistics
import dk.tv2.android.core.domain.entity.Layout
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserBackground
import dk.tv2.android.core.domain.entity.TeaserCellHeadingSize
import dk.tv2.android.core.domain.entity.TeaserCellType
import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.entity.TeaserLayout
import dk.tv2.android.core.domain.entity.TeaserProviderType
import dk.tv2.android.core.domain.entity.TeaserReferenceType
import dk.tv2.android.core.domain.entity.TeaserTextColor
import dk.tv2.android.core.domain.entity.Vocabulary
import dk.tv2.android.core.domain.utils.parseHexColor
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.newslibrary.model.stats.Chartbeat
import dk.tv2.newslibrary.model.stats.Statistics

/**
 * Position matters because only index 0 can get the big cell, so pass the list in display order.
 * Example: three items with isWithTime false give Big, Small, Small, and with isWithTime true all
 * three get SmallWithTime.
 */
fun List<SectionItem>.toTeaserGroups(isWithTime: Boolean = false): List<TeaserGroup> {
    return mapIndexed { index, sectionItem ->
        sectionItem.toTeaserGroup(index, isWithTime)
    }
}

/**
 * Each group wraps a single teaser, so groups and items stay one-to-one.
 */
private fun SectionItem.toTeaserGroup(index: Int, isWithTime: Boolean = false) = TeaserGroup(
    layout = toLayout(index, isWithTime),
    content = listOf(toTeaser())
)

/**
 * Builds a layout with one narrow row holding one cell. The background follows only the breaking
 * flag, whatever cell is chosen.
 */
private fun SectionItem.toLayout(
    index: Int,
    isWithTime: Boolean = false
): Layout {
    // The first item gets the big cell unless the list is shown with times
    val layout = when {
        index == 0 && !isWithTime -> TeaserLayout(
            headingSize = TeaserCellHeadingSize.Large,
            textColor = TeaserTextColor.DarkGray,
            cellType = TeaserCellType.Big
        )

        // Reached only for items after the first when times are off.
        !isWithTime -> TeaserLayout(
            headingSize = TeaserCellHeadingSize.Small,
            textColor = TeaserTextColor.DarkGray,
            cellType = TeaserCellType.Small
        )

        else -> TeaserLayout(
            headingSize = TeaserCellHeadingSize.Small,
            textColor = TeaserTextColor.DarkGray,
            cellType = TeaserCellType.SmallWithTime
        )
    }
    val background = if (breaking) TeaserBackground.Breaking else TeaserBackground.None
    return Layout(
        background = background,
        narrow = listOf(listOf(layout))
    )
}

/**
 * The unlabelled emptyList() fills Teaser's sixth parameter. Kotlin allows this only while every
 * argument before it sits in its declared position, so reordering the named arguments above it
 * would break the call. A missing modified time becomes 0.
 */
private fun SectionItem.toTeaser() = Teaser(
    title = title.orEmpty(),
    label = label.orEmpty(),
    tagLine = tagLine.orEmpty(),
    labelColor = hexColor.parseHexColor(),
    imageUrl = teaserImage.orEmpty(),
    emptyList(),
    provider = TeaserProviderType.Decms,
    referenceType = getTeaserType(type),
    referenceId = identifier.orEmpty(),
    time = modified ?: 0,
    article = toArticle(),
    url = url.orEmpty()
)

/**
 * Compares the lowercased type against lowercased enum names, so case is ignored, and a null or
 * unknown type falls back to Article. Example: "VIDEO" gives Video, and "podcast" gives Article.
 */
fun getTeaserType(type: String?): TeaserReferenceType {
    return when (type?.lowercase()) {
        TeaserReferenceType.Article.name.lowercase() -> TeaserReferenceType.Article
        TeaserReferenceType.Gallery.name.lowercase() -> TeaserReferenceType.Gallery
        TeaserReferenceType.Opinion.name.lowercase() -> TeaserReferenceType.Opinion
        TeaserReferenceType.Video.name.lowercase() -> TeaserReferenceType.Video
        TeaserReferenceType.Episode.name.lowercase() -> TeaserReferenceType.Episode
        TeaserReferenceType.Series.name.lowercase() -> TeaserReferenceType.Series
        TeaserReferenceType.EmptyList.name.lowercase() -> TeaserReferenceType.EmptyList
        else -> TeaserReferenceType.Article
    }
}

/**
 * All arguments are positional, so their order must match the Article constructor. The literal
 * false values and the emptyList are fixed, not taken from the item. Null timestamps become 0, and
 * missing statistics become ArticleStatistics.empty().
 */
private fun SectionItem.toArticle() = Article(
    title.orEmpty(),
    teaser.orEmpty(),
    category.orEmpty(),
    site.orEmpty(),
    label.orEmpty(),
    hexColor.orEmpty(),
    identifier.orEmpty(),
    type.orEmpty(),
    toArticleImage(),
    toArticleAuthors(),
    authors_append.orEmpty(),
    toVocabulary(),
    toVocabularySections(),
    sections.orEmpty(),
    modified ?: 0,
    created ?: 0,
    url.orEmpty(),
    statistics?.toArticleStatistics() ?: ArticleStatistics.empty(),
    publicUrl.orEmpty(),
    hasVideo,
    video_guid.orEmpty(),
    false,
    false,
    live,
    breaking,
    external,
    nativeTop,
    smallTeaserImageSquare.orEmpty(),
    smallTeaserImage.orEmpty(),
    teaserImage.orEmpty(),
    image_caption.orEmpty(),
    image_credit.orEmpty(),
    teaserCategory.orEmpty(),
    emptyList(),
    false
)

private fun SectionItem.toArticleImage(): ArticleImage {
    return ArticleImage(
        image = teaserImage.orEmpty(),
        caption = image_caption.orEmpty(),
        credit = image_credit.orEmpty()
    )
}

/**
 * A null author list gives an empty list, and each author's missing text fields become empty
 * strings.
 */
private fun SectionItem.toArticleAuthors(): List<Author> {
    return authors?.map { author ->
        Author(
            name = author.name.orEmpty(),
            isProfile = author.profile,
            authorTitle = author.author_title.orEmpty(),
            profilePageUrl = author.profile_page_url.orEmpty(),
            portraitUrl = author.portrait_url.orEmpty()
        )
    }.orEmpty()
}

/**
 * A null vocabulary gives Vocabulary.empty() instead of an object built from empty strings.
 */
private fun SectionItem.toVocabulary(): Vocabulary {
    return vocabulary?.let {
        Vocabulary(
            site = it.site.orEmpty(),
            section = it.section.orEmpty(),
            event = it.event.orEmpty(),
            program = it.event.orEmpty(),
            tema = it.tema.orEmpty(),
            sport = it.sport.orEmpty()
        )
    } ?: Vocabulary.empty()
}

/**
 * Returns the item's sections, or an empty list when they are null. The same list is also passed
 * separately to Article.
 */
private fun SectionItem.toVocabularySections(): List<String> {
    return sections.orEmpty()
}

/**
 * Called only through a safe call, so it runs only when the item has statistics.
 */
private fun Statistics.toArticleStatistics(): ArticleStatistics {
    return ArticleStatistics(chartbeat = chartbeat.toChartbeatStatistics())
}

/**
 * Each missing Chartbeat field becomes an empty value through orEmpty.
 */
private fun Chartbeat.toChartbeatStatistics(): ChartbeatStatistics {
    return ChartbeatStatistics(
        viewId = viewId.orEmpty(),
        title = title.orEmpty(),
        sections = sections.orEmpty(),
        authors = authors.orEmpty()
    )
}
