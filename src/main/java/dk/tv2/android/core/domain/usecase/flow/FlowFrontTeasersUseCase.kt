/*
 * Fetches the front page teaser groups for an app identifier and converts each network teaser into
 * a TeaserGroup entity, keeping the API's order.
 */
package dk.tv2.android.core.domain.usecase.flow

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.network.api.TeasersApi
import dk.tv2.android.core.domain.network.mapper.toEntity
import io.reactivex.Single

class FlowFrontTeasersUseCase(private val api: TeasersApi) {

    fun loadFrontTeasers(appIdentifier: String): Single<List<TeaserGroup>> {
        // API errors reach the subscriber, and an empty response gives an empty list.
        return api.getFrontPageTeasers(appIdentifier)
                .map { teasers ->
                    teasers.map { it.toEntity() }
                }
    }
}
