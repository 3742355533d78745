/*
 * Converts domain teasers into the news library's SectionItem model. Group lists are flattened
 * through toSectionItems, and each teaser goes through toSectionItem, which copies its article
 * fields and hands authors, statistics and vocabulary to the private converters below. Output
 * keeps input order, and an empty input gives an empty list.
 */
package dk.tv2.sport.util.mapper

import dk.tv2.android.core.domain.entity.ArticleStatistics
import dk.tv2.android.core.domain.entity.Author
import dk.tv2.android.core.domain.entity.ChartbeatStatistics
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.newslibrary.model.Vocabulary
import dk.tv2.newslibrary.model.stats.Chartbeat
import dk.tv2.newslibrary.model.stats.Statistics

/**
 * Flattens the groups in order: two groups holding 3 and 2 teasers give 5 items, with the first
 * group's 3 first.
 */
fun List<TeaserGroup>.toSectionItemsList(): List<SectionItem> {
    val listOfSectionItems = mutableListOf<SectionItem>()
    forEach { listOfSectionItems.addAll(it.toSectionItems()) }
    return listOfSectionItems
}

/**
 * Gives one item per teaser in the same order, with no filtering or deduplication.
 */
fun List<Teaser>.teaserToSectionItemsList(): List<SectionItem> {
    val listOfSectionItems = mutableListOf<SectionItem>()
    forEach { listOfSectionItems.add(it.toSectionItem()) }
    return listOfSectionItems
}

private fun TeaserGroup.toSectionItems() = this.content.map { it.toSectionItem() }

/**
 * The arguments are positional, so their order must match the SectionItem constructor's parameters
 * exactly; swapping two fields of the same type would still compile.
 */
fun Teaser.toSectionItem() = SectionItem(
        title,
        article.category,
        article.label,
        tagLine,
        article.site,
        article.modified,
        article.url,
        article.sections,
        article.identifier,
        article.authors.toSectionAuthors(),
        article.hexColor,
        article.smallTeaserImageSquare,
        article.smallTeaserImage,
        article.teaserImage,
        article.publicUrl,
        article.hasVideo,
        article.isLive,
        article.isBreaking,
        article.isExternal,
        article.allowTopless,
        article.videoGuid,
        article.type,
        article.teaser,
        article.created,
        article.authorsAppend,
        article.imageCaption,
        article.imageCredit,
        article.statistics.toSectionStatistics(),
        article.vocabulary.toSectionVocabulary(),
        article.teaserCategory,
        article.hideImage)

/**
 * The receiver is fully qualified because the imported Vocabulary name refers to the news library
 * type returned here.
 */
private fun dk.tv2.android.core.domain.entity.Vocabulary.toSectionVocabulary(): Vocabulary {
    return Vocabulary(
            site = site,
            section = section,
            event = event,
            program = program,
            tema = tema,
            sport = sport)
}

private fun List<Author>.toSectionAuthors(): List<SectionItem.Author> = this.map {
    SectionItem.Author(
            it.name,
            it.isProfile,
            it.authorTitle,
            it.profilePageUrl,
            it.portraitUrl)
}

/**
 * Only the chartbeat argument of Statistics is filled from the article statistics.
 */
private fun ArticleStatistics.toSectionStatistics() = Statistics(
        chartbeat = this.chartbeat.toArticleChartbeat())

private fun ChartbeatStatistics.toArticleChartbeat() = Chartbeat(
        viewId = this.viewId,
        title = this.title,
        sections = this.sections,
        authors = this.authors)
