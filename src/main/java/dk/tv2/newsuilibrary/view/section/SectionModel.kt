/*
 * Implements the section Model by delegating the load to ArticlesProvider. It moves the
 * subscription onto the injected scheduler.
 */
package dk.tv2.newsuilibrary.view.section

import dk.tv2.newslibrary.model.SectionItem
import io.reactivex.Scheduler
import io.reactivex.Single

class SectionModel(private val provider: ArticlesProvider,
                   private val scheduler: Scheduler) : SectionContract.Model {

    override fun loadPersonalizedNews(
        articlesVersion: Int,
        sectionsVersion: Int,
        appIdentifier: String,
        count: Int,
        sectionIdentifier: String,
        regions: String?
    ): Single<List<SectionItem>> {
        // Named arguments keep the two Int versions and the count from being swapped. subscribeOn
        // makes the network call run on the given scheduler.
        return provider.getPersonalizedArticles(
            articlesVersion = articlesVersion,
            sectionsVersion = sectionsVersion,
            appIdentifier = appIdentifier,
            count = count,
            sectionIdentifier = sectionIdentifier,
            regions = regions
        )
            .subscribeOn(scheduler)
    }
}
