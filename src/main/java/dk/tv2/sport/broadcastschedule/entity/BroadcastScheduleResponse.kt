/*
 * Schedule response holding per-day schedules; sportTypes defaults to an empty list.
 */
package dk.tv2.sport.broadcastschedule.entity

data class BroadcastScheduleResponse(
    val id: String,
    val title: String,
    val schedule: List<BroadcastScheduleForDay>,
    val sportTypes: List<BottomSheetSportTypes> = emptyList(),
)
