package dk.tv2.android.core.editorial.domain.entity.article

import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ContentType
import dk.tv2.android.core.player.entity.CoreVideo

/**
 * What a teaser click hands on to open an article: referenceId is the article id, parentDeck the
 * title of the deck the teaser sat in; an externalURL opens outside the app.
 */
data class ShowArticleData(
    val referenceId: String,
    val parentDeck: String,
    val externalURL: String?,
    val contentType: ContentType,
    val video: CoreVideo?,
    val teaserType: String?,
) {
    val identifier: String get() = referenceId

    companion object {
        val EMPTY = ShowArticleData("", "", null, ContentType.ARTICLE, null, null)
    }
}
