/*
 * Both calls hit the same /events/{urn} endpoint and differ only in the type the response is
 * parsed into, so the caller picks the call by event kind.
 */
package dk.tv2.sport.domain.network.api

import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEvent
import dk.tv2.sport.domain.entity.teamevent.TeamEvent
import retrofit2.http.GET
import retrofit2.http.Path

interface EventApi {
    @GET("/events/{urn}")
    suspend fun getCyclingEvent(@Path("urn") urn: String): CyclingEvent

    @GET("/events/{urn}")
    suspend fun getTeamEvent(@Path("urn") urn: String): TeamEvent
}
