/*
 * Loads the lineup data for one soccer match and shows it as two-sided rows, starting with the
 * home and away team names and then sections for field players, bench, injuries and quarantines,
 * and coach. Each team's lineups are grouped by type code into a SparseArray. makeSubList then
 * pairs the n-th home player with the n-th away player in each row and pads the shorter side with
 * null. A section in which neither team has players shows a no-information text instead.
 */
package dk.tv2.sport.view.sport.soccer;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding.EventParticipant;
import dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding.Lineup;
import dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding.SoccerEventLineupStandings;
import dk.tv2.sport.view.recycler.RecyclerSidesHeader;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.recycler.RecyclerSimpleText;
import dk.tv2.sport.view.recycler.RecyclerSoccerLineup;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchLineupsFragment extends BaseSportFragment {

    private static final String LOG_TAG = "MatchLineupsFragment";
    private static final String KEY_EVENT_ID = "eventId";
    /**
     * Keys into each team's lineup map; FIELD_PLAYERS is not matched as a type in makeLineupMap
     * but is the bucket that collects every lineup type not listed in its switch.
     */
    private static final int FIELD_PLAYERS = -1;
    private static final int BENCH_PLAYERS = 5;
    private static final int INJURIED_PLAYERS = 7;
    private static final int QUARANTINED_PLAYERS = 8;
    private static final int COACH = 10;
    private static final int DOUBTFUL = 13;

    public static void writeArguments(@NonNull Bundle args, @NonNull String eventId) {
        args.putString(KEY_EVENT_ID, eventId);
    }

    @Override
    public void updateSportItems() {
        // Without an event id nothing can be loaded, so only the refresh indicator is stopped.
        String eventId = getArguments().getString(KEY_EVENT_ID);
        if (eventId == null) {
            setRefreshing(false);
            return;
        }
        setRefreshing(true);

        getSportController().loadSoccerEventLineupStandings(eventId, new SportEventLoadingCallback<SoccerEventLineupStandings>() {
            @Override
            public void onSportDataLoaded(@NonNull SoccerEventLineupStandings eventLineupStandings, boolean fromCache) {
                Log.d(LOG_TAG, "onSportDataLoaded: ");
                List<BaseRecyclerItem> items = createLineupList(eventLineupStandings);
                getAdapter().updateItems(items);

                setRefreshing(false);

                if (items.isEmpty()) {
                    showNoContentMessage(String.format(getString(R.string.txt_no_content), getString(R.string.empty_lineup_message)), false);
                }

                // Data served from cache is still shown, with the no-connection notice added on
                // top.
                if (fromCache) {
                    showNoConnectionMessage();
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                // A failure keeps whatever items were already shown and only ends the refresh
                // indicator.
                Log.d(LOG_TAG, "onSportDataLoadingFailed:");
                setRefreshing(false);
            }
        });
    }

    /**
     * Sections are added in a fixed order: field players first without a header, then bench,
     * injuries and quarantines, and coach.
     */
    private List<BaseRecyclerItem> createLineupList(SoccerEventLineupStandings eventLineupStandings) {
        List<BaseRecyclerItem> items = new ArrayList<>();

        String homeTeamName = eventLineupStandings.getHomeEventParticipant().getEventParticipantTeam().getName();
        String awayTeamName = eventLineupStandings.getAwayEventParticipant().getEventParticipantTeam().getName();

        items.add(new RecyclerSidesHeader(homeTeamName, awayTeamName));

        // Both maps are pre-filled with a list for every key, so the lookups in makeSubList find a
        // list even when the data lacks that lineup type.
        SparseArray<List<EventParticipant>> homeData = makeLineupMap(eventLineupStandings.getHomeEventParticipant().getLineup());
        SparseArray<List<EventParticipant>> awayData = makeLineupMap(eventLineupStandings.getAwayEventParticipant().getLineup());

        items.addAll(makeSubList(null, homeData, awayData, FIELD_PLAYERS));
        items.addAll(makeSubList(getString(R.string.bench), homeData, awayData, BENCH_PLAYERS));
        items.addAll(makeSubList(getString(R.string.injuries_and_quarantines), homeData, awayData, INJURIED_PLAYERS, QUARANTINED_PLAYERS));
        items.addAll(makeSubList(getString(R.string.coach), homeData, awayData, COACH));

        return items;
    }

    /**
     * Several type codes can share one section, for example injuries followed by quarantines under
     * a single header, and they are output in the order given.
     */
    private List<BaseRecyclerItem> makeSubList(String headerName, SparseArray<List<EventParticipant>> homeData, SparseArray<List<EventParticipant>> awayData, int... lineupTypes) {
        List<BaseRecyclerItem> items = new ArrayList<>();

        if (headerName != null) {
            items.add(new RecyclerSimpleHeader(headerName));
        }

        for (int lineup : lineupTypes) {
            Iterator homeIter = homeData.get(lineup).iterator();
            Iterator awayIter = awayData.get(lineup).iterator();

            // Rows continue until both sides run out; with 11 home and 10 away players this gives
            // 11 rows, the last one with empty away fields.
            while (homeIter.hasNext() || awayIter.hasNext()) {
                EventParticipant home = homeIter.hasNext() ? (EventParticipant) homeIter.next() : null;
                EventParticipant away = awayIter.hasNext() ? (EventParticipant) awayIter.next() : null;

                // The constructor takes the away player's type and name first, followed by the
                // home player's.
                items.add(new RecyclerSoccerLineup(
                        away != null ? away.getTypeName() : null,
                        away != null ? away.getParticipant().getName() : null,
                        home != null ? home.getTypeName() : null,
                        home != null ? home.getParticipant().getName() : null));
            }
        }

        // The check allows for the header, when present, being the first item.
        if (items.size() <= (headerName != null ? 1 : 0)) {
            items.add(new RecyclerSimpleText(getString(R.string.no_info).toUpperCase()));
        }

        return items;
    }

    private SparseArray<List<EventParticipant>> makeLineupMap(List<Lineup> lineups) {
        SparseArray<List<EventParticipant>> lineupMap = new SparseArray<>();

        // Empty lists make every section key present even when the feed has no lineup of that
        // type.
        lineupMap.put(INJURIED_PLAYERS, new ArrayList<>());
        lineupMap.put(BENCH_PLAYERS, new ArrayList<>());
        lineupMap.put(FIELD_PLAYERS, new ArrayList<>());
        lineupMap.put(QUARANTINED_PLAYERS, new ArrayList<>());
        lineupMap.put(COACH, new ArrayList<>());
        lineupMap.put(DOUBTFUL, new ArrayList<>());

        // A listed type replaces its list, so a later lineup of the same type overrides an earlier
        // one, while unlisted types are appended into the field-player list, so two such lineups
        // end up merged.
        for (Lineup lineup : lineups) {
            switch (lineup.getType()) {
                case INJURIED_PLAYERS:
                    lineupMap.put(INJURIED_PLAYERS, lineup.getEventParticipants());
                    break;
                case QUARANTINED_PLAYERS:
                    lineupMap.put(QUARANTINED_PLAYERS, lineup.getEventParticipants());
                    break;
                case DOUBTFUL:
                    lineupMap.put(DOUBTFUL, lineup.getEventParticipants());
                    break;
                case BENCH_PLAYERS:
                    lineupMap.put(BENCH_PLAYERS, lineup.getEventParticipants());
                    break;
                case COACH:
                    lineupMap.put(COACH, lineup.getEventParticipants());
                    break;
                default:
                    lineupMap.get(FIELD_PLAYERS).addAll(lineup.getEventParticipants()); // All other types including starting lineup
            }
        }

        return lineupMap;
    }
}
