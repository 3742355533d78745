/*
 * User actions on the broadcast schedule: setting the national-attendance flag, selecting or
 * deselecting an item by index, setting a notification for a content item, and applying or
 * removing filters.
 */
package dk.tv2.sport.broadcastschedule

import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem

sealed class BroadcastScheduleAction {
    data class SetNationalAttendanceAction(val isNationalAttendance: Boolean): BroadcastScheduleAction()
    data class SetItemSelectedAction(val index: Int, val selected: Boolean): BroadcastScheduleAction()
    data class SetNotificationAction(val item: BroadcastContentItem) : BroadcastScheduleAction()
    data object ApplyFiltersAction : BroadcastScheduleAction()
    data object RemoveFiltersAction : BroadcastScheduleAction()
}
