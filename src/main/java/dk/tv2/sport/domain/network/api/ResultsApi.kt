/*
 * Loads the events for one urn on the given date string. The debug parameter defaults to true, so
 * every call sends debug=true unless the caller passes false.
 */
package dk.tv2.sport.domain.network.api

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ResultsApi {
    @GET("/dailyevents/{urn}")
    suspend fun getDailyEvents(
        @Path("urn") urn: String,
        @Query("date") date: String,
        @Query("debug") debug: Boolean = true,
    ): List<SportViewItem>
}
