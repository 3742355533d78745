package dk.tv2.android.core.editorial.domain.entity.article

import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode

/**
 * An article as the core backend sends it: title, its web address (url), lead and body items
 * in reading order. A live
 * blog is fetched again while it is open; podcastEpisode is set when the article can be heard.
 */
data class CoreArticle(
    val id: String = "",
    val title: String = "",
    val url: String? = null,
    val lead: String? = null,
    val items: List<ArticleItem>? = null,
    val isLiveBlog: Boolean = false,
    val podcastEpisode: PodcastEpisode? = null,
)

/**
 * One body item: type is "heading", "quote", "teaserdeck" (text: the urn of a deck of teasers),
 * "poll" (text: the poll's id), "question" (a reader's question to this live blog), "countdown"
 * (text: the ISO-8601 instant counted down to), "election" (text: the election's id) or else plain
 * text; id is what a pinned view names.
 */
data class ArticleItem(
    val id: String? = null,
    val type: String = "text",
    val text: String? = null,
)
