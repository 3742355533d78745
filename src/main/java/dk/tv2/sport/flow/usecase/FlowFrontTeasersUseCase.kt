/*
 * Fetches front-page teasers for an app identifier from the teasers API and converts each returned
 * group into a TeaserGroup entity with toEntity.
 */
package dk.tv2.sport.flow.usecase

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.network.api.TeasersApi
import dk.tv2.android.core.domain.network.mapper.toEntity
import io.reactivex.Single

class FlowFrontTeasersUseCase(
    private val api: TeasersApi
) {
    fun loadFrontTeasers(appIdentifier: String): Single<List<TeaserGroup>> =
        api.getFrontPageTeasers(appIdentifier).map { it.map { teasers -> teasers.toEntity() } }
}
