/*
 * Builds the recycler items for a tournament's match list, with TV broadcasts placed between the
 * matches. The overriding createItems loads the TV plan on an IO thread and hands the result to
 * the main thread. makeDateMap then splits the plan into entries linked to a match id and
 * stand-alone shows sorted by start time. The private createItems walks the matches day by day in
 * start order, advancing one cursor through the sorted shows so each show is emitted at most once.
 * It also collects push tags for upcoming matches into a subscription item placed first in the
 * list.
 */
package dk.tv2.sport.tvguide

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import dk.tv2.newsuilibrary.BaseActivity
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.BaseSportActivity
import dk.tv2.sport.R
import dk.tv2.sport.SportsApplication
import dk.tv2.sport.model.sport.soccer.tvplan.TvPlanEvent
import dk.tv2.sport.model.sport.teamsport.TeamStageEventCollection
import dk.tv2.sport.util.DateTimeFormatter
import dk.tv2.sport.view.custom.SubscribeButton
import dk.tv2.sport.view.recycler.RecyclerEventSubscription
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader
import dk.tv2.sport.view.recycler.RecyclerTvEvent
import dk.tv2.sport.view.recycler.RecyclerWCMatch
import dk.tv2.sport.view.sport.teamsport.MatchListFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

class TvEventFragment : MatchListFragment() {

    /**
     * matchEvents is keyed by the plan entry's event id; tvEvent holds entries with no event id
     * but a parsable tvshow start, each paired with that parsed start.
     */
    private data class TvData(val matchEvents: Map<String, TvPlanEvent>, val tvEvent: List<Pair<DateTime, TvPlanEvent>>)

    override fun createItems(stageEvents: List<TeamStageEventCollection>?, createCallback: ItemCreator?) {
        /**
         * Items reach createCallback asynchronously on the main thread; on error only the stack
         * trace is printed and the callback is never called, and a null callback silently drops
         * the result.
         */
        SportsApplication.instance.apiService.getTvPlan(mTournamentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { tvplanEvents -> createCallback?.onCreated(createItems(stageEvents, makeDateMap(tvplanEvents))) },
                { e -> e.printStackTrace() })

    }

    /**
     * Entries with an event id go to the map, and a later entry with the same id replaces an
     * earlier one; entries with neither an id nor a tvshow, or with an unparsable dateFrom, are
     * dropped.
     */
    private fun makeDateMap(tvplanEvents: List<TvPlanEvent>): TvData {
        val map = HashMap<String, TvPlanEvent>()
        val dateList = mutableListOf<Pair<DateTime, TvPlanEvent>>()
        tvplanEvents.forEach {
            val eventId = it.eventWrapper?.eventId
            if (eventId != null) {
                map.put(eventId, it)
            } else if (it.tvshow != null) {
                val date = DateTimeFormatter.parseDateTime(it.tvshow.dateFrom)
                if (date != null) {
                    dateList.add(Pair(date, it))
                }
            }
        }

        if (dateList.size > 1) {
            // Ascending order by start is what lets createItems consume the shows with a single
            // forward-only index.
            dateList.sortWith(Comparator<Pair<DateTime, TvPlanEvent>> { (first), (second) -> first!!.compareTo(second!!) })
        }

        return TvData(map, dateList)

    }

    /**
     * subscribeToTags maps each push tag to an expiry in epoch millis; tvshowIndex is the show
     * cursor, shared across all days rather than reset per header.
     */
    private fun createItems(stageEvents: List<TeamStageEventCollection>?, tvdata: TvData): List<BaseRecyclerItem> {
        val items = ArrayList<BaseRecyclerItem>()

        val subscribeToTags = HashMap<String, Long>()
        var tvshowIndex = 0

        // With no stage events the result is empty, so no TV shows are listed either.
        if (stageEvents != null && !stageEvents.isEmpty()) {
            val todayMinusOneDay = DateTime().withTimeAtStartOfDay().minusDays(1)
            mScrollToIndex = -1

            for ((key, value) in getSortedEvents(stageEvents)!!) {
                // Scroll target is the first header strictly after the start of yesterday, for
                // example any key later than yesterday 00:00; it stays -1 if no header qualifies.
                if (mScrollToIndex == -1 && key.isAfter(todayMinusOneDay)) {
                    mScrollToIndex = items.size
                }

                items.add(RecyclerSimpleHeader(key))
                value.sortWith(Comparator { lhs, rhs -> lhs.first!!.parsedStartDate!!.compareTo(rhs.first!!.parsedStartDate) })

                value.forEachIndexed { index, pair ->
                    val nextIndex = index + 1

                    val stage = pair.second!!
                    val event = pair.first!!
                    val nextEvent = if (nextIndex < value.size) value[nextIndex].first else null

                    // Only live or upcoming matches with a tag and a start contribute; expiry is
                    // midnight two days after the start day, so a match at 20:00 on the 10th
                    // expires at 00:00 on the 12th, and a repeated tag keeps the last value.
                    if (!event.pushTag.isEmpty() && event.statusType != "finished" && event.statusType != "cancelled" && event.startDate != null) {
                        val startDate = event.parsedStartDate!!
                        val endDate = startDate.withTimeAtStartOfDay().plusDays(2)
                        subscribeToTags.put(event.pushTag, endDate.millis)
                    }

                    // Emits every remaining show starting strictly before this match, including
                    // shows from earlier days not yet placed; a show starting exactly at the match
                    // time fails both loops here and is emitted before the next match instead.
                    while (tvdata.tvEvent.size > tvshowIndex && tvdata.tvEvent[tvshowIndex].first < event.parsedStartDate) {
                        val createdItem = tvdata.tvEvent[tvshowIndex]
                        items.add(RecyclerTvEvent(
                                DateTimeFormatter.parseDateTime(createdItem.second.tvshow?.dateFrom),
                                DateTimeFormatter.parseDateTime(createdItem.second.tvshow?.dateTo),
                                createdItem.second.tvshow?.title ?: "Studiet",
                                getTvlogoResource(createdItem.second.channel),
                                createdItem.second.streamingChannel,
                                activity))
                        tvshowIndex++
                    }
                    // The plan entry linked to this match by id supplies its channel logo and
                    // streaming channel; both are null if there is none.
                    val match = tvdata.matchEvents[event.id]
                    items.add(RecyclerWCMatch(mSportId,
                            mTournamentId,
                            mTournamentName,
                            pair.second!!.stageProperties.isCup,
                            stage,
                            event,
                            object : SubscribeButton.OnTagStateChangeListener {
                                override fun onTagStateChanged(button: SubscribeButton, isSubscribed: Boolean) {
                                    // The push toast appears only when the host is a
                                    // BaseSportActivity; other hosts get no feedback.
                                    if (context is BaseSportActivity) {
                                        val activity = context as BaseSportActivity
                                        activity.showPushToast(pair.first!!.name, isSubscribed)
                                    }
                                }
                            }, stage.name,
                            getTvlogoResource(match?.channel),
                            activity,
                            match?.streamingChannel))

                    // Shows after this match on the same day, up to the start of the next match
                    while (tvdata.tvEvent.size > tvshowIndex &&
                            tvdata.tvEvent[tvshowIndex].first > event.parsedStartDate &&
                            tvdata.tvEvent[tvshowIndex].first.withTimeAtStartOfDay() == key.withTimeAtStartOfDay() &&
                            (nextEvent == null ||
                            tvdata.tvEvent[tvshowIndex].first < nextEvent.parsedStartDate)) {
                        val createdItem = tvdata.tvEvent[tvshowIndex]
                        items.add(RecyclerTvEvent(
                                DateTimeFormatter.parseDateTime(createdItem.second.tvshow?.dateFrom),
                                DateTimeFormatter.parseDateTime(createdItem.second.tvshow?.dateTo),
                                createdItem.second.tvshow?.title ?: "Studiet",
                                getTvlogoResource(createdItem.second.channel),
                                createdItem.second.streamingChannel,
                                activity))
                        tvshowIndex++
                    }
                }
            }

            if (!subscribeToTags.isEmpty()) {
                // Inserted at index 0 after all headers and matches are built, so it appears above
                // every day.
                items.add(0, RecyclerEventSubscription(R.string.subscribe_to_events, subscribeToTags, object : SubscribeButton.OnTagStateChangeListener {
                    override fun onTagStateChanged(button: SubscribeButton, isSubscribed: Boolean) {
                        if (context is BaseActivity) {
                            (context as BaseActivity).showToast(getString(if (isSubscribed) R.string.soccer_subscribe_to_events_enabled else R.string.soccer_subscribe_to_events_disabled, if (mTournamentName != null) mTournamentName else "turneringen"))
                        }
                        // The list is rebuilt after each toggle whether or not a toast was shown;
                        // the toast falls back to a fixed word when the tournament name is null.
                        refreshItems()
                    }
                }))
            }
        }

        return items
    }

    /**
     * Channel names match case-insensitively against five known values; an unknown or null
     * channel, or a detached fragment with no context, gives null.
     */
    private fun getTvlogoResource(channel: String?): Drawable? {
        val context = context
        if (context != null) {
            when (channel?.lowercase()) {
                "tv2" -> return ContextCompat.getDrawable(context, R.drawable.channel_tv2)
                "sporten" -> return ContextCompat.getDrawable(context, R.drawable.channel_tv2sport)
                "dr1" -> return ContextCompat.getDrawable(context, R.drawable.channel_dr1)
                "dr3" -> return ContextCompat.getDrawable(context, R.drawable.channel_dr3)
                "play" -> return ContextCompat.getDrawable(context, R.drawable.channel_tv2play)
            }
        }
        return null
    }

}
