/*
 * Fetches the sport front page in one GET with no parameters.
 */
package dk.tv2.sport.domain.network.api

import dk.tv2.sport.domain.entity.frontpage.Frontpage
import retrofit2.http.GET

interface SportFrontPageApi {
    @GET("/frontpage/")
    suspend fun getFrontPage(): Frontpage
}
