package dk.tv2.android.core.domain.usecase.flow

import dk.tv2.android.core.domain.entity.TeaserGroup
import io.reactivex.Single

/**
 * Implementations may ignore either argument; FlowItemsUseCase adds ads to the result.
 */
interface FrontTeasersUseCase {
    /**
     * @return Single of list of teaser groups for the section
     */
    fun loadFrontTeasers(sectionId: String, selectedSections: List<String>): Single<List<TeaserGroup>>
}
