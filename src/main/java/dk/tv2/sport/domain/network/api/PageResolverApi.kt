/*
 * Resolves a page urn through /pages/resolve/{urn} into a ViewItemPage.
 */
package dk.tv2.sport.domain.network.api

import dk.tv2.android.core.sharedsport.domain.entity.ViewItemPage
import retrofit2.http.GET
import retrofit2.http.Path

interface PageResolverApi {
    @GET("/pages/resolve/{urn}")
    suspend fun resolvePage(@Path("urn") urn: String): ViewItemPage
}
