/*
 * Asks ApiService for the article list of one section and returns its Single unchanged. Threading
 * is left to SectionModel, which sets it.
 */
package dk.tv2.newsuilibrary.view.section

import dk.tv2.newslibrary.api.ApiService
import dk.tv2.newslibrary.model.SectionItem
import io.reactivex.Single

class ArticlesProvider(private val service: ApiService) {

    fun getPersonalizedArticles(
        articlesVersion: Int,
        sectionsVersion: Int,
        appIdentifier: String,
        count: Int,
        sectionIdentifier: String,
        regions: String?
    ): Single<List<SectionItem>> {
        // Arguments are passed in declaration order. Reordering the service signature would
        // silently swap same-typed Ints.
        return service.loadArticlesList(
            articlesVersion,
            sectionsVersion,
            appIdentifier,
            count,
            sectionIdentifier,
            regions
        )
    }
}
