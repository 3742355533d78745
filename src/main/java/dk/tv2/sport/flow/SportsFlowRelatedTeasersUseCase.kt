/*
 * Loads related teasers for an article by delegating to the shared flow use case, passing the news
 * app identifier rather than a sport one.
 */
package dk.tv2.sport.flow

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.usecase.AppIdentifier
import dk.tv2.android.core.domain.usecase.flow.FlowRelatedTeasersUseCase
import io.reactivex.Single

class SportsFlowRelatedTeasersUseCase(
    private val useCaseFlow: FlowRelatedTeasersUseCase
) {

    fun loadRelatedTeasers(articleIdentifier: String): Single<List<TeaserGroup>> =
        useCaseFlow.loadRelatedTeasers(AppIdentifier.NEWS.id, articleIdentifier)
}
