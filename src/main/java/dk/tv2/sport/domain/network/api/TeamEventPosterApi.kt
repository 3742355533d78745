/*
 * Fetches the whole list of team event posters, with no parameters.
 */
package dk.tv2.sport.domain.network.api

import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPoster
import retrofit2.http.GET

interface TeamEventPosterApi {
    @GET("/posterevents/")
    suspend fun getTeamEventPoster(): List<TeamEventPoster>
}
