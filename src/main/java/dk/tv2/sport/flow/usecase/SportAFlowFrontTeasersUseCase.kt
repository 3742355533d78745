/*
 * Implements FrontTeasersUseCase by ignoring both the section id and the selected sections, and
 * loading front teasers for the sport app identifier through FlowFrontTeasersUseCase.
 */
package dk.tv2.sport.flow.usecase

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.usecase.AppIdentifier
import dk.tv2.android.core.domain.usecase.flow.FrontTeasersUseCase
import io.reactivex.Single

class SportAFlowFrontTeasersUseCase(
    private val useCaseFlow: FlowFrontTeasersUseCase
) : FrontTeasersUseCase {

    override fun loadFrontTeasers(sectionId: String, selectedSections: List<String>): Single<List<TeaserGroup>> =
        useCaseFlow.loadFrontTeasers(AppIdentifier.SPORT.id)
}
