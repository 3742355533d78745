/*
 * Resolves a link through the deeplink API for the given app identifier and converts the response
 * into a Link entity.
 */
package dk.tv2.android.core.domain.usecase.article

import dk.tv2.android.core.domain.entity.Link
import dk.tv2.android.core.domain.network.api.DeeplinkApi
import dk.tv2.android.core.domain.network.mapper.toEntity
import io.reactivex.Single

class HandleUrlUseCase(private val api: DeeplinkApi) {

    fun handleLink(appIdentifier: String, link: String): Single<Link> {
        // API errors pass through the map step unchanged to the subscriber.
        return api.resolveUrl(appIdentifier, link)
                .map { responseLink ->
                    responseLink.toEntity()
                }
    }
}
