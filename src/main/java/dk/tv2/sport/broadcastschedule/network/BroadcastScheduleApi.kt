/*
 * Retrofit endpoint that fetches a broadcast schedule, sending the id as a query parameter.
 */
package dk.tv2.sport.broadcastschedule.network

import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleResponse
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Query

interface BroadcastScheduleApi {

    @GET("broadcastschedule")
    suspend fun getBroadcastSchedule(@Query("id") id: String): BroadcastScheduleResponse

    companion object {

        /**
         * Allows calling BroadcastScheduleApi(retrofit), which returns Retrofit's generated
         * implementation.
         */
        operator fun invoke(retrofit: Retrofit): BroadcastScheduleApi = retrofit.create()
    }
}
