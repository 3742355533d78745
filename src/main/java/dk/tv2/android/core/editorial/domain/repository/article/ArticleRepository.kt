/*
 * Fetches single articles by id from the editorial API, with no cache.
 */
package dk.tv2.android.core.editorial.domain.repository.article

import dk.tv2.android.core.editorial.domain.data.network.api.EditorialApi
import dk.tv2.android.core.editorial.domain.entity.article.CoreArticle
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ArticleRepository @Inject constructor(
    private val editorialApi: EditorialApi,
) {
    /**
     * Network and parse errors reach the caller; CoreArticleViewModel catches them.
     */
    suspend fun getArticle(id: String): CoreArticle = editorialApi.getArticle(id)
}
