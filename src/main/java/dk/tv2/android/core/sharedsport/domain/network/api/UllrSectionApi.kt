package dk.tv2.android.core.sharedsport.domain.network.api

import dk.tv2.android.core.sharedsport.domain.entity.ViewItemPage
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * A sport's section page from the sport data service.
 */
interface UllrSectionApi {
    @GET("/sections/{urn}")
    suspend fun getSectionByUrn(@Path("urn") urn: String): ViewItemPage
}
