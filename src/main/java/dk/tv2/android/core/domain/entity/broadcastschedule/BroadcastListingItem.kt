/*
 * Base for every schedule list row; the Int viewType chosen at construction decides which row kind
 * it is.
 */
package dk.tv2.android.core.domain.entity.broadcastschedule

abstract class BroadcastListingItem(val viewType: Int) {
    companion object {
        const val BROADCAST_LISTING_TYPE_HEADER = 0
        const val BROADCAST_LISTING_TYPE_LIVE = 1
        const val BROADCAST_LISTING_TYPE_FUTURE = 2
        const val BROADCAST_LISTING_TYPE_CANCELLED = 3
        const val BROADCAST_LISTING_TYPE_PAST = 4
        const val BROADCAST_LISTING_TYPE_TIME = 5
        /**
         * Negative, so it can never clash with the row kinds numbered zero to five.
         */
        const val BROADCAST_LISTING_TYPE_UNDEFINED = -1
    }
}
