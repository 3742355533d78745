/*
 * Turns stage data into the rows of the stage list. An optional subscription row comes first, then
 * a date header and an event row for each item, in input order. The subscription row collects the
 * push tags of events that are not finished or cancelled and have a start date.
 */
package dk.tv2.sport.cyclingstagelist

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.R
import dk.tv2.sport.view.custom.SubscribeButton
import dk.tv2.sport.view.recycler.RecyclerCyclingEvent
import dk.tv2.sport.view.recycler.RecyclerEventSubscription
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader

class StageRecyclerItemsFactory(private val listener: RecyclerCyclingEvent.Listener,
                                private val subscriptionClickListener: SubscribeButton.OnTagStateChangeListener) {

    fun createRecyclerItems(list: List<CyclingStageData>): List<BaseRecyclerItem> {
        val items = mutableListOf<BaseRecyclerItem>()
        val subscriptions = mutableMapOf<String, Long>()
        for (stage in list) {
            val event = stage.event
            if (event.pushTag.isNotEmpty() &&
                    !event.cyclingEventProperties.isFinished &&
                    !event.cyclingEventProperties.isCancelled &&
                    event.startDate != null) {
                // A subscription expires at midnight two days after the start day. For example, a
                // start at 14:00 on day 1 gives 00:00 on day 3, and an unparsable date gives 0. A
                // repeated push tag keeps the end date of its last event.
                val endDate = event.parsedStartDate
                        ?.withTimeAtStartOfDay()
                        ?.plusDays(2)
                subscriptions.put(event.pushTag, endDate?.millis ?: 0)
            }
        }

        if (subscriptions.isNotEmpty()) {
            items.add(RecyclerEventSubscription(R.string.cycling_subscribe_to_events, subscriptions, subscriptionClickListener))
        }

        for (data in list) {
            val event = data.event
            var routeColor = data.routeColor
            if (routeColor == null) {
                routeColor = "ffc915"
            }
            // A header is added for every event, even when consecutive events share a date.
            items.add(RecyclerSimpleHeader(event.parsedStartDate))
            items.add(RecyclerCyclingEvent(event, data.stageId, data.stageName, data.profileUrl, routeColor,
                    listener, data.group))
        }

        return items
    }
}
