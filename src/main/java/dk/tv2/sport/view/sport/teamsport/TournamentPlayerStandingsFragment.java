/*
 * Shows the player leaderboards of one tournament as table rows. updateSportItems loads the
 * standings for the sport and tournament in the arguments, then createStandings keeps only the
 * groups whose title is one of four accepted names and that have standings. Each kept group adds a
 * header row and at most three player rows. When players were cut off, a "show all" button
 * rebuilds the full group and opens it in a SportFragmentActivity hosting SimpleRecyclerFragment.
 * Header rows are padded to four columns and player rows to six.
 */
package dk.tv2.sport.view.sport.teamsport;

import android.os.Bundle;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.sport.R;
import dk.tv2.sport.SportFragmentActivity;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.teamsport.TeamTournamentPlayerStandings;
import dk.tv2.sport.util.RecyclerItemTemplates;
import dk.tv2.sport.view.SimpleRecyclerFragment;
import dk.tv2.sport.view.recycler.GeneralTableRowProvider;
import dk.tv2.sport.view.recycler.RecyclerGeneralTableRow;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TournamentPlayerStandingsFragment extends BaseSportFragment {
    private static final String LOG_TAG = "TournamentPlayerStandin";
    private static final String KEY_SPORT_ID = "sportId";
    private static final String KEY_TOURNAMENT_ID = "tournamentId";

    /**
     * Passed as the final argument of every standings request.
     */
    private static final int SPORT_STANDING_LIMIT = 200;

    /**
     * updateSportItems needs both values; if either is missing, nothing is requested.
     */
    public static void writeArguments(@NonNull Bundle args, @NonNull String sportId, @NonNull String tournamentId) {
        args.putString(KEY_TOURNAMENT_ID, tournamentId);
        args.putString(KEY_SPORT_ID, sportId);
    }

    @Override
    public void updateSportItems() {
        String tournamentId = getArguments().getString(KEY_TOURNAMENT_ID);
        String sportId = getArguments().getString(KEY_SPORT_ID);

        // If an argument is missing, the indicator is stopped and the current rows stay unchanged.
        if (tournamentId == null || sportId == null) {
            setRefreshing(false);
            return;
        }

        setRefreshing(true);

        getSportController().loadTeamTournamentPlayerStandings(sportId, tournamentId, new SportEventLoadingCallback<TeamTournamentPlayerStandings>() {
            @Override
            public void onSportDataLoaded(@NonNull TeamTournamentPlayerStandings standings, boolean usingCachedData) {
                // The new rows replace the adapter content. If no group qualified, the
                // empty-content message is shown, and cached data also triggers the no-connection
                // notice.
                List<BaseRecyclerItem> items = createStandings(standings);
                getAdapter().updateItems(items);
                setRefreshing(false);

                if (items.isEmpty()) {
                    showNoContentMessage(String.format(getString(R.string.txt_no_content), "statistik"), false);
                }

                if (usingCachedData) {
                    showNoConnectionMessage();
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                // Passes true as the second argument, unlike the empty-data case, which passes
                // false.
                showNoContentMessage(getString(R.string.news_ui_no_connection), true);
            }
        }, SPORT_STANDING_LIMIT);
    }

    @NonNull
    private List<BaseRecyclerItem> createStandings(@NonNull TeamTournamentPlayerStandings standings) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        // Matching uses List.contains, so titles must be equal exactly, including case. Groups
        // with any other title are skipped.
        List<String> standingTypes = Arrays.asList("Topscorer", "Assists", "Discipline", "Goalie");
        boolean showExpandText;

        // Groups are shown in the order the response lists them.
        for (int i = 0; i < standings.getStandingTypeGroups().size(); i++) {
            TeamTournamentPlayerStandings.Group group = standings.getStandingTypeGroups().get(i);
            if (group.getStandings() != null && !group.getStandings().isEmpty() && standingTypes.contains(group.getTitle())) {

                // Offer "show all" only when the group has more players than were shown
                showExpandText = !addPlayerStatsGroup(items, group, false);

                if (showExpandText) {
                    // The click handler works from the captured group at click time, building a
                    // fresh list that holds the group's header and every player row.
                    items.add(new RecyclerShowMoreButton(getString(R.string.show_all), v -> {
                        ArrayList<BaseRecyclerItem> fullItemsList = new ArrayList<>();
                        addPlayerStatsGroup(fullItemsList, group, true);

                        Bundle args = new Bundle();
                        SimpleRecyclerFragment.writeArguments(args, fullItemsList);

                        // The group title becomes the title of the new screen, and the rows travel
                        // in the arguments Bundle.
                        startActivity(SportFragmentActivity.newIntent(getContext(), group.getTitle(), null,
                                args, SimpleRecyclerFragment.class));
                    }));
                }
            }
        }

        return items;
    }

    /**
     * Adds a header and the player rows, and returns true when every player fitted. Example: 5
     * standings with showAll false adds 3 rows and returns false, so a button appears; with
     * exactly 3 standings it returns true and no button is added.
     */
    private boolean addPlayerStatsGroup(List<BaseRecyclerItem> items, TeamTournamentPlayerStandings.Group group, boolean showAll) {
        items.add(createHeaderRow(group.getTitle(), group.getLabelTypes()));

        int maxPlayerCount = showAll ? group.getStandings().size() : Math.min(group.getStandings().size(), 3);

        for (int k = 0; k < maxPlayerCount; k++) {
            items.add(createPlayerRow(group.getStandings().get(k), group.getLabelTypes()));
        }

        return maxPlayerCount == group.getStandings().size();
    }

    /**
     * The first column is the bold category title, followed by one column per stat label. Padding
     * only ever adds columns, so more than three labels yield a row wider than four.
     */
    private RecyclerGeneralTableRow createHeaderRow(String statsCategory, List<String> statTypes) {
        List<RecyclerGeneralTableRow.Column> columns = new ArrayList<>();

        columns.add(new RecyclerGeneralTableRow.TextColumn(statsCategory, RecyclerGeneralTableRow.TextColumn.STYLE_BOLD));
        for (int i = 0; i < statTypes.size(); i++) {
            String statType = statTypes.get(i);
            columns.add(createStatsColumn(statType, statType));
        }

        fillEmptyColumns(columns, 4);

        return new RecyclerGeneralTableRow(GeneralTableRowProvider.TEAM_PLAYER_STANDINGS_HEADER_ROW, columns);
    }

    /**
     * Values are paired with labelTypes by index, so a row with more values than labels throws
     * IndexOutOfBoundsException. The three fixed columns plus three stats fill the six columns
     * without padding.
     */
    private RecyclerGeneralTableRow createPlayerRow(TeamTournamentPlayerStandings.Standings standings, List<String> labelTypes) {
        List<RecyclerGeneralTableRow.Column> columns = new ArrayList<>();

        columns.add(new RecyclerGeneralTableRow.TextColumn(standings.getRank(), RecyclerGeneralTableRow.TextColumn.STYLE_BOLD));
        columns.add(RecyclerItemTemplates.createParticipantColumn(standings.getParticipant()));
        columns.add(new RecyclerGeneralTableRow.TextColumn(standings.getParticipant().getName()));

        for (int i = 0; i < standings.getValues().size(); i++) {
            columns.add(createStatsColumn(labelTypes.get(i), standings.getValues().get(i)));
        }

        fillEmptyColumns(columns, 6);

        return new RecyclerGeneralTableRow(GeneralTableRowProvider.TEAM_PLAYER_STANDINGS_ROW, columns);
    }

    private void fillEmptyColumns(List<RecyclerGeneralTableRow.Column> columns, int limit) {
        // Adds empty-text columns until the row reaches limit, and does nothing if it is already
        // that long or longer.
        while (columns.size() < limit) {
            columns.add(new RecyclerGeneralTableRow.TextColumn(null));
        }
    }

    /**
     * Returns a normal-style column showing value. Header rows pass the label as both arguments,
     * so the label itself is displayed.
     */
    private RecyclerGeneralTableRow.TextColumn createStatsColumn(String statType, String value) {
        switch (statType) {
            case "AS":
            case "MÅL":
                return new RecyclerGeneralTableRow.TextColumn(value, RecyclerGeneralTableRow.TextColumn.STYLE_NORMAL, false);
            default:
                return new RecyclerGeneralTableRow.TextColumn(value, RecyclerGeneralTableRow.TextColumn.STYLE_NORMAL, false);
        }
    }
}
