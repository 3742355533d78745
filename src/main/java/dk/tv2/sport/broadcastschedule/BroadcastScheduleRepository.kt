package dk.tv2.sport.broadcastschedule

import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleResponse
import dk.tv2.sport.broadcastschedule.network.BroadcastScheduleApi

class BroadcastScheduleRepository(private val broadcastScheduleApi: BroadcastScheduleApi) {

    var rawResponse: BroadcastScheduleResponse? = null

    suspend fun fetchBroadcastSchedule(id: String): BroadcastScheduleResponse {
        // Stores each returned result; if the call throws, the previous rawResponse
        // stays.
        return broadcastScheduleApi.getBroadcastSchedule(id).apply { rawResponse = this }
    }
}
