package dk.tv2.android.core.domain.entity.broadcastschedule

/** A day heading of the schedule list; headerType says which day it stands for. */
class HeaderItem(
    val title: String,
    val headerType: HeaderType,
) : BroadcastListingItem(BROADCAST_LISTING_TYPE_HEADER)
