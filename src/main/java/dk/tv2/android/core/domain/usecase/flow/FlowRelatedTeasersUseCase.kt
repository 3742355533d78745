/*
 * Fetches the related teaser groups for an article and converts each network teaser into a
 * TeaserGroup entity.
 */
package dk.tv2.android.core.domain.usecase.flow

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.network.api.TeasersApi
import dk.tv2.android.core.domain.network.mapper.toEntity
import io.reactivex.Single

class FlowRelatedTeasersUseCase(private val api: TeasersApi) {

    fun loadRelatedTeasers(appIdentifier: String, articleIdentifier: String): Single<List<TeaserGroup>> {
        // A failure in the request Single or in the mapping step is replaced by an empty list, so
        // subscribers get no teasers instead of an error signal.
        return api.getRelatedTeasers(appIdentifier, articleIdentifier)
                .map { teasers ->
                    teasers.map {it.toEntity() }
                }
                .onErrorReturn { emptyList() }
    }
}
