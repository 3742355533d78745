/*
 * Loads related teaser groups for an article by passing the news app identifier and the article id
 * to the wrapped FlowRelatedTeasersUseCase, so callers only supply the article id.
 */
package dk.tv2.nyhedscenter.flow.usecase

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.usecase.AppIdentifier
import dk.tv2.android.core.domain.usecase.flow.FlowRelatedTeasersUseCase
import io.reactivex.Single

class NewsAFlowRelatedTeasersUseCase(private val useCaseFlow: FlowRelatedTeasersUseCase) {

    fun loadRelatedTeasers(articleIdentifier: String): Single<List<TeaserGroup>> {
        return useCaseFlow.loadRelatedTeasers(AppIdentifier.NEWS.id, articleIdentifier)
    }
}
