/*
 * Schedule row for one broadcast, whose type becomes its list viewType.
 */
package dk.tv2.android.core.domain.entity.broadcastschedule

data class BroadcastContentItem(
    val type: Int,
    val broadcastItem: BroadcastItem,
    val shortTime: String,
    val isReminderEnabled: Boolean = false,
) : BroadcastListingItem(type)
