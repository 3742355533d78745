/*
 * Loads match statistics for one event and shows them as a list of rows. updateSportItems reads
 * the sport id, event id and both team names from the arguments that writeArguments stored. It
 * then uses the sport id to pick one of four loaders. Each loader's callback either passes the
 * result to onStatisticsLoaded or shows a connection error. onStatisticsLoaded builds the rows and
 * hands them to the adapter: a header naming both sides, then the ungrouped statistics, then a
 * header and the statistics for each group. Statistic rows are flagged to animate until the
 * initial animations have run, and onAnimateItemsInitially resets each of them and notifies the
 * adapter.
 */
package dk.tv2.sport.view.sport.teamsport;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.basketball.BasketballEventStats;
import dk.tv2.sport.model.sport.handball.HandballEventStats;
import dk.tv2.sport.model.sport.icehockey.IceHockeyEventStats;
import dk.tv2.sport.model.sport.soccer.SoccerEventStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventSingleStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStatsGroups;
import dk.tv2.sport.view.recycler.RecyclerMatchStatistics;
import dk.tv2.sport.view.recycler.RecyclerSidesHeader;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.recycler.RecyclerSimpleText;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchStatisticsFragment extends BaseSportFragment {
    private static final String LOG_TAG = "MatchStatisticsFragment";

    private static final String KEY_SPORT_ID = "sportId";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_TEAM_A = "teamA";
    private static final String KEY_TEAM_B = "teamB";

    /**
     * Stores the values under the keys that updateSportItems reads back. The team names may be
     * null here, but if either one is null nothing loads later, so both must be set for statistics
     * to appear.
     */
    public static void writeArguments(@NonNull Bundle args, @NonNull String sportId, @NonNull String eventId, @Nullable String teamA, @Nullable String teamB) {
        args.putString(KEY_SPORT_ID, sportId);
        args.putString(KEY_EVENT_ID, eventId);
        args.putString(KEY_TEAM_A, teamA);
        args.putString(KEY_TEAM_B, teamB);
    }

    @Override
    public void updateSportItems() {
        // Assumes the fragment was given an arguments Bundle, since getArguments() is dereferenced
        // directly.
        String sportId = getArguments().getString(KEY_SPORT_ID);
        String eventId = getArguments().getString(KEY_EVENT_ID);
        String teamA = getArguments().getString(KEY_TEAM_A);
        String teamB = getArguments().getString(KEY_TEAM_B);

        // If any argument is missing, the loading indicator is stopped and the method returns
        // without touching the adapter, so any rows already shown stay in place.
        if (sportId == null || eventId == null || teamA == null || teamB == null) {
            setRefreshing(false);
            return;
        }

        // Every path that follows turns this off again: the success callback, the failure callback
        // or the unsupported-sport branch.
        setRefreshing(true);

        // Only these four sport ids have loaders. Any other id is logged and the indicator is stopped.
        switch (sportId) {
            case "1":
                loadSoccerStats(eventId, teamA, teamB);
                break;
            case "20":
                loadHandballStats(eventId, teamA, teamB);
                break;
            case "5":
                loadIceHockeyStats(eventId, teamA, teamB);
                break;
            case "23":
                loadBasketballStats(eventId, teamA, teamB);
                break;
            default:
                Log.e(LOG_TAG, "Statistics not supported for sport id = " + sportId);
                setRefreshing(false);
                break;
        }
    }

    /**
     * The callback captures teamA and teamB so the loaded statistics can be labelled with them,
     * and it passes the cached-data flag through unchanged.
     */
    private void loadSoccerStats(@NonNull String eventId, @NonNull String teamA, @NonNull String teamB) {
        getSportController().loadSoccerEventStatistics(eventId, new SportEventLoadingCallback<SoccerEventStats>() {
            @Override
            public void onSportDataLoaded(@NonNull SoccerEventStats stats, boolean usingCachedData) {
                onStatisticsLoaded(stats, teamA, teamB, usingCachedData);
            }

            @Override
            public void onSportDataLoadingFailed() {
                // On failure the indicator is stopped first, then the message is shown with true
                // as its second argument, whereas the empty-data case passes false.
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * Follows the same callback pattern as loadSoccerStats, differing only in the controller call
     * and the statistics type.
     */
    private void loadHandballStats(@NonNull String eventId, @NonNull String teamA, @NonNull String teamB) {
        getSportController().loadHandballEventStatistics(eventId, new SportEventLoadingCallback<HandballEventStats>() {
            @Override
            public void onSportDataLoaded(@NonNull HandballEventStats stats, boolean usingCachedData) {
                onStatisticsLoaded(stats, teamA, teamB, usingCachedData);
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * Follows the same callback pattern as loadSoccerStats, for ice hockey statistics.
     */
    private void loadIceHockeyStats(@NonNull String eventId, @NonNull String teamA, @NonNull String teamB) {
        getSportController().loadIceHockeyEventStatistics(eventId, new SportEventLoadingCallback<IceHockeyEventStats>() {
            @Override
            public void onSportDataLoaded(@NonNull IceHockeyEventStats stats, boolean usingCachedData) {
                onStatisticsLoaded(stats, teamA, teamB, usingCachedData);
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * Follows the same callback pattern as loadSoccerStats, for basketball statistics.
     */
    private void loadBasketballStats(@NonNull String eventId, @NonNull String teamA, @NonNull String teamB) {
        getSportController().loadBasketballEventStatistics(eventId, new SportEventLoadingCallback<BasketballEventStats>() {
            @Override
            public void onSportDataLoaded(@NonNull BasketballEventStats stats, boolean usingCachedData) {
                onStatisticsLoaded(stats, teamA, teamB, usingCachedData);
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * The order matters: the adapter receives the new rows before pending initial animations are
     * checked, so those animations act on the freshly bound statistic rows.
     */
    private void onStatisticsLoaded(@NonNull TeamEventStats stats, @Nullable String teamA, @Nullable String teamB, boolean usingCachedData) {
        List<BaseRecyclerItem> items = createStatistics(stats, teamA, teamB);

        getAdapter().updateItems(items);
        checkPendingInitialAnimations();
        setRefreshing(false);

        if (items.isEmpty()) {
            showNoContentMessage(String.format(getString(R.string.txt_no_content), "statistik"), false);
        }

        // Cached data is still displayed, and the no-connection notice is shown on top of it.
        if (usingCachedData) {
            showNoConnectionMessage();
        }
    }

    /**
     * Shared failure handler for all four loaders.
     */
    void onFailedStandingsLoaded() {
        showNoContentMessage(getString(R.string.news_ui_no_connection), true);
    }

    @NonNull
    private List<BaseRecyclerItem> createStatistics(@NonNull TeamEventStats stats, @Nullable String teamA, @Nullable String teamB) {
        List<BaseRecyclerItem> items = new ArrayList<>();

        items.add(new RecyclerSidesHeader(teamA, teamB));
        addSingleStats(items, stats.getStatistics());
        for (TeamEventStatsGroups statsGroup : stats.getStatisticsGroups()) {
            RecyclerSimpleHeader header = new RecyclerSimpleHeader(statsGroup.getName());
            // Group headers use the thin divider so they read as subsections under the sides
            // header.
            header.setThickDivider(false);
            items.add(header);
            addSingleStats(items, statsGroup.getStatistics());
        }

        // A size of 1 means only the sides header was added. A group header counts toward the
        // size, so a group with no statistics still prevents the placeholder text.
        if (items.size() == 1) {
            items.add(new RecyclerSimpleText(getString(R.string.no_statistics).toUpperCase()));
        }

        return items;
    }

    private void addSingleStats(@NonNull List<BaseRecyclerItem> items, @NonNull List<TeamEventSingleStats> singleStatsList) {
        for (TeamEventSingleStats singleStats : singleStatsList) {
            // The flag is true only while the initial animations have not run, so rows built on a
            // later refresh are created without it.
            items.add(new RecyclerMatchStatistics(singleStats, !hasRunInitialAnimations()));
        }
    }

    @Override
    protected void onAnimateItemsInitially(@NonNull BaseRecyclerAdapter adapter) {
        // Walks every adapter position, but only statistic rows are reset and re-notified. The
        // "animate_percentage" payload goes with each change notification so the row can tell this
        // update apart from a full rebind.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BaseRecyclerItem item = adapter.getItemAt(i);
            if (item instanceof RecyclerMatchStatistics) {
                RecyclerMatchStatistics statsItem = (RecyclerMatchStatistics) item;
                statsItem.reset();
                adapter.notifyItemChanged(i, "animate_percentage");
            }
        }
    }
}
