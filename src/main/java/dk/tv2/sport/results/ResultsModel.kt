/*
 * Wraps a synchronous section lookup in a Single, so the presenter can consume it reactively.
 */
package dk.tv2.sport.results

import dk.tv2.newslibrary.controller.SectionsController
import dk.tv2.newslibrary.model.Section
import io.reactivex.Single

class ResultsModel(private val provider: SectionsController) : ResultsContract.Model {

    override fun getTopStoriesSection(): Single<Section> {
        return Single
                .fromCallable {
                    provider.getSection(provider.topStorySectionId)
                }
    }

}
