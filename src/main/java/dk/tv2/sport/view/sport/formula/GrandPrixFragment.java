/*
 * Lists the events of one grand prix stage, grouped by day, with an optional subscription row on
 * top. updateSportItems reads the tournament, stage id and stage name from the arguments, loads
 * the stage's events, and replaces the adapter contents with items built by getRaceItems. The
 * subscription row gathers push tags of events that have not started or are in progress, each with
 * an expiry time. Each event row's subscribe button notifies adapter position 0 so that row can
 * redraw. Days come out in chronological order because they are keyed in a TreeMap.
 */
package dk.tv2.sport.view.sport.formula;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import dk.tv2.newsuilibrary.BaseActivity;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.BaseSportActivity;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.motorsport.FormulaEvent;
import dk.tv2.sport.view.custom.SubscribeButton;
import dk.tv2.sport.view.recycler.RecyclerEventSubscription;
import dk.tv2.sport.view.recycler.RecyclerMotorEvent;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;

public class GrandPrixFragment extends BaseSportFragment {
    private static final String KEY_TOURNAMENT_ID = "tournamentId";
    private static final String KEY_STAGE_ID = "stageId";
    private static final String KEY_STAGE_NAME = "stageName";

    /**
     * All three values are needed; if any is missing, updateSportItems stops refreshing and loads
     * nothing.
     */
    public static void writeArguments(@NonNull Bundle arguments, @NonNull String tournamentId, @NonNull String stageId, @NonNull String stageName) {
        arguments.putString(KEY_TOURNAMENT_ID, tournamentId);
        arguments.putString(KEY_STAGE_ID, stageId);
        arguments.putString(KEY_STAGE_NAME, stageName);
    }

    @Override
    public void updateSportItems() {
        String tournamentId = getArguments().getString(KEY_TOURNAMENT_ID);
        String stageId = getArguments().getString(KEY_STAGE_ID);
        String stageName = getArguments().getString(KEY_STAGE_NAME);

        if (stageId == null || tournamentId == null || stageName == null) {
            setRefreshing(false);
            return;
        }

        setRefreshing(true);

        getSportController().loadMotorEvents(tournamentId, stageId, new SportEventLoadingCallback<FormulaEvent.ListWrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull FormulaEvent.ListWrapper listWrapper, boolean fromCache) {
                // Cached data is still shown, and the no-connection notice below flags it.
                List<BaseRecyclerItem> items = getRaceItems(tournamentId, stageId, stageName, listWrapper.getMotorsportEvents());
                getAdapter().updateItems(items);
                setRefreshing(false);

                // The list is empty only when there are no events, because every event adds at
                // least a day header and its own row.
                if (items.isEmpty()) {
                    showNoContentMessage(String.format(getString(R.string.txt_no_content), "løb"), false);
                }

                if (fromCache) {
                    showNoConnectionMessage();
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                // The adapter keeps whatever it held before the failure.
                showNoContentMessage(getString(R.string.news_ui_no_connection), true);
            }
        });
    }

    private List<BaseRecyclerItem> getRaceItems(@NonNull String tournamentId, @NonNull String stageId, @NonNull String stageName, @Nullable List<FormulaEvent> events) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        if (events != null) {
            // Keys are push tags, so events sharing a tag keep only the expiry of the last one
            // seen.
            Map<String, Long> map = new ArrayMap<>();
            for (FormulaEvent event : events) {
                String pushTag = event.getPushTag();

                // Events without a tag or start date get no subscription entry but are still
                // listed by day below.
                if (!pushTag.isEmpty() && event.getStartDate() != null) {
                    String status = event.getStatusType();

                    if ("notstarted".equals(status) ||
                        "inprogress".equals(status)) {
                        // Subscription expires two days after the start of the event's day
                        DateTime subscriptionEndTime = event.getParsedStartDate().withTimeAtStartOfDay().plusDays(2);

                        // For an event starting Sunday at 15:00, this stores the millis of Tuesday
                        // at 00:00 in the DateTime's zone.
                        map.put(pushTag, subscriptionEndTime.getMillis());
                    }
                }
            }

            if (!map.isEmpty()) {
                // Toggling shows a toast naming the stage, when the host is a BaseActivity, and
                // then reloads through refreshItems so the rows match the new state.
                RecyclerEventSubscription itemWeeklySubscription = new RecyclerEventSubscription(R.string.formula_subscribe_to_events, map, (view, subscribe) -> {
                    if (getContext() instanceof BaseActivity) {
                        int stringResource = subscribe ? R.string.formula_subscribe_to_events_enabled : R.string.formula_subscribe_to_events_disabled;
                        String message = getString(stringResource, stageName);
                        ((BaseActivity) getContext()).showToast(message);
                    }

                    refreshItems();
                });

                // Because it is added first, this row sits at adapter position 0, which the event
                // rows' listener notifies.
                items.add(itemWeeklySubscription);
            }

            Map<DateTime, List<FormulaEvent>> daySortedEvents = getDaySortedRaceEvents(events);

            for (Map.Entry<DateTime, List<FormulaEvent>> dayEntries : daySortedEvents.entrySet()) {
                items.add(new RecyclerSimpleHeader(dayEntries.getKey()));

                for (FormulaEvent event : dayEntries.getValue()) {
                    RecyclerMotorEvent motorEvent = new RecyclerMotorEvent(tournamentId, stageId, stageName, event, new SubscribeButton.OnTagStateChangeListener() {
                        @Override
                        public void onTagStateChanged(@NonNull SubscribeButton subscribeButton, boolean selected) {
                            // Position 0 is the subscription row only when one was added;
                            // otherwise it is the first day header.
                            getAdapter().notifyItemChanged(0);

                            if (getContext() instanceof BaseSportActivity) {
                                BaseSportActivity sportActivity = (BaseSportActivity) getContext();
                                sportActivity.showPushToast(event.getName(), selected);
                            }
                        }
                    });
                    items.add(motorEvent);
                }
            }
        }

        return items;
    }

    /**
     * Groups events under the start of their start day. The TreeMap returns days in ascending
     * order, and events within a day keep their input order.
     */
    private Map<DateTime, List<FormulaEvent>> getDaySortedRaceEvents(List<FormulaEvent> events) {
        Map<DateTime, List<FormulaEvent>> daySortedEvents = new TreeMap<>();

        for (FormulaEvent event : events) {
            DateTime startDate = event.getParsedStartDate().withTimeAtStartOfDay();

            if (!daySortedEvents.containsKey(startDate)) {
                daySortedEvents.put(startDate, new ArrayList<>());
            }

            List<FormulaEvent> dayEvents = daySortedEvents.get(startDate);
            dayEvents.add(event);
        }

        return daySortedEvents;
    }
}
