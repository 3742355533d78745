/*
 * Groups a list of schedule items with a start time and an end time, both stored as Long values.
 */
package dk.tv2.sport.broadcastschedule.entity

data class BroadcastScheduleForDay(
    val startTime: Long,
    val endTime: Long,
    val items: List<BroadcastScheduleItem>,
)
