/*
 * Holds one broadcast as read from the schedule response; optional details are nullable.
 */
package dk.tv2.sport.broadcastschedule.entity

/**
 * startTime is required, while a null endTime becomes 0 when mapped.
 */
data class BroadcastScheduleItem(
    val id: String,
    val approximateStartTime: Boolean,
    val cancelled: Boolean,
    val channelId: String,
    val channelName: String,
    val channelLogoUrl: String,
    val channelUrl: String?,
    val endTime: Long?,
    val importantInfo: String?,
    val nationalAttendance: Boolean,
    val sport: String?,
    val startTime: Long,
    val teamOne: String?,
    val teamTwo: String?,
    val title: String?,
    val tournamentInfo: String?,
    val tournamentName: String?,
)
