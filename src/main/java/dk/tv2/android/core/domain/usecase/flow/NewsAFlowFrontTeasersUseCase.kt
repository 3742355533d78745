/*
 * Adapts FlowFrontTeasersUseCase to the FrontTeasersUseCase interface and always loads front
 * teasers for the NEWS app identifier.
 */
package dk.tv2.android.core.domain.usecase.flow

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.usecase.AppIdentifier
import io.reactivex.Single

class NewsAFlowFrontTeasersUseCase(private val useCaseFlow: FlowFrontTeasersUseCase) :
        FrontTeasersUseCase {

    override fun loadFrontTeasers(
            sectionId: String,
            selectedSections: List<String>
    ): Single<List<TeaserGroup>> {
        // sectionId and selectedSections are ignored, so every section returns the same front
        // teasers.
        return useCaseFlow.loadFrontTeasers(AppIdentifier.NEWS.id)
    }
}
