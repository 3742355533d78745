package dk.tv2.android.core.domain.entity.broadcastschedule

/** One broadcast of the TV schedule; times are epoch milliseconds. */
data class BroadcastItem(
    val id: String,
    val approximateStartTime: Boolean,
    val cancelled: Boolean,
    val channelId: String,
    val channelName: String,
    val channelLogoUrl: String,
    val channelUrl: String,
    val endTime: Long,
    val importantInfo: String,
    val nationalAttendance: Boolean,
    val sport: String,
    val startTime: Long,
    val teamOne: String,
    val teamTwo: String,
    val title: String,
    val tournamentInfo: String,
    val tournamentName: String,
)
