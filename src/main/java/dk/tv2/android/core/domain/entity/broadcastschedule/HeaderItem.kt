package dk.tv2.android.core.domain.entity.broadcastschedule

/**
 * Literal 0 equals BROADCAST_LISTING_TYPE_HEADER; changing that constant will not update this.
 */
class HeaderItem(
    val title: String,
    val headerType: HeaderType,
) : BroadcastListingItem(0)
