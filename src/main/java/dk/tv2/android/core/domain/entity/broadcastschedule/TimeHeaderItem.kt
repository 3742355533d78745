package dk.tv2.android.core.domain.entity.broadcastschedule

/** A start time ("20:00") heading the broadcasts that begin then. */
class TimeHeaderItem(val title: String) : BroadcastListingItem(BROADCAST_LISTING_TYPE_TIME) {
    val time: String get() = title
}
