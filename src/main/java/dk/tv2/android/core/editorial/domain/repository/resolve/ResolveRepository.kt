package dk.tv2.android.core.editorial.domain.repository.resolve

import dk.tv2.android.core.editorial.domain.data.network.api.EditorialApi
import dk.tv2.android.core.editorial.domain.data.network.response.resolve.ResolveResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Resolves a urn (a section, list or deck) into its view from the core backend.
 */
@Singleton
class ResolveRepository @Inject constructor(
    private val editorialApi: EditorialApi,
) {
    suspend fun resolve(urn: String, subjects: String? = null): ResolveResponse = editorialApi.resolve(urn, subjects)
}
