/*
 * Covers three tournament calls: highlighted tournament previews, every tournament for a sport,
 * and a single tournament's page. The sport urn is sent as a query parameter, while a tournament
 * urn is part of the path.
 */
package dk.tv2.sport.domain.network.api

import dk.tv2.android.core.sharedsport.domain.entity.SportPage
import dk.tv2.android.core.sharedsport.domain.entity.TournamentPreview
import dk.tv2.android.core.sharedsport.domain.entity.tournament.Tournament
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TournamentApi {
    @GET("/tournaments/highlighted")
    suspend fun getHighlighted(): List<TournamentPreview>

    @GET("/tournaments")
    suspend fun getTournamentsForSport(@Query("sport") urn: String): List<Tournament>

    @GET("/tournaments/{urn}")
    suspend fun getTournament(@Path("urn") urn: String): SportPage
}
