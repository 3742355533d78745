/*
 * Loads related teasers for an article with the app identifier fixed to NEWS, delegating to
 * FlowRelatedTeasersUseCase, which turns failures into an empty list.
 */
package dk.tv2.android.core.domain.usecase.flow

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.usecase.AppIdentifier
import io.reactivex.Single

class NewsAFlowRelatedTeasersUseCase(private val useCaseFlow: FlowRelatedTeasersUseCase) {

    fun loadRelatedTeasers(articleIdentifier: String): Single<List<TeaserGroup>> {
        return useCaseFlow.loadRelatedTeasers(AppIdentifier.NEWS.id, articleIdentifier)
    }
}
