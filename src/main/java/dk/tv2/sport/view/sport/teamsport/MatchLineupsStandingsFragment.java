/*
 * Shows the lineups of one team-sport match as table rows in a recycler list. updateSportItems
 * reads the sport and event ids that writeArguments stored, picks one of three sport-specific
 * loaders, and each loader's success callback passes its result to the shared onDataLoaded.
 * onDataLoaded turns every lineup into a header row plus player rows, adding a flip-the-phone hint
 * and separators between lineups. addParticipants and createPlayer pad every row with empty
 * columns so the statistic values line up in the same right-hand columns. Every path ends
 * refreshing and shows content, a no-content message or a no-connection message.
 */
package dk.tv2.sport.view.sport.teamsport;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.Participant;
import dk.tv2.sport.model.sport.basketball.BasketballEventLineupsStandings;
import dk.tv2.sport.model.sport.handball.HandballEventLineupsStandings;
import dk.tv2.sport.model.sport.icehockey.IceHockeyEventLineupsStandings;
import dk.tv2.sport.model.sport.teamsport.TeamEventLineupsStandings;
import dk.tv2.sport.util.RecyclerItemTemplates;
import dk.tv2.sport.view.recycler.GeneralTableRowProvider;
import dk.tv2.sport.view.recycler.RecyclerCenteredMessage;
import dk.tv2.sport.view.recycler.RecyclerGeneralTableRow;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment used for showing statistics
 */

public class MatchLineupsStandingsFragment extends BaseSportFragment {
    private static final String LOG_TAG = MatchLineupsStandingsFragment.class.getSimpleName();

    /**
     * Bundle keys shared by writeArguments and updateSportItems; both sides must use the same keys
     * or the ids are read back as null.
     */
    private static final String KEY_SPORT_ID = "sportId";
    private static final String KEY_EVENT_ID = "eventId";

    /**
     * Width of the statistics part of each table row: header and player rows are padded with empty
     * columns up to this count, so their values sit in the same right-hand columns.
     */
    private static final int STATISTICS_COLUMNS_COUNT = 13;

    //------------ Static methods and classes ---------------//

    public static void writeArguments(@NonNull Bundle args,
                                      @NonNull String sportId,
                                      @NonNull String eventId) {
        args.putString(KEY_SPORT_ID, sportId);
        args.putString(KEY_EVENT_ID, eventId);
    }

    //------------ Methods ---------------//

    @Override
    public void updateSportItems() {
        // If either id is missing, the method only stops refreshing and shows no message, so the
        // list keeps whatever it showed before.
        String sportId = getArguments().getString(KEY_SPORT_ID);
        String eventId = getArguments().getString(KEY_EVENT_ID);

        if (sportId == null ||  eventId == null){
            setRefreshing(false);
            return;
        }

        // Refreshing stays on until a loader callback or the unsupported-id branch below turns it
        // off.
        setRefreshing(true);

        // Each sport id picks its own loader. Ids not listed here are logged and end refreshing
        // with the no-content message.
        switch(sportId) {
            case "5":
                loadIceHockeyLineups(eventId);
                break;
            case "20":
                loadHandballLineups(eventId);
                break;
            case "23":
                loadBasketballLineups(eventId);
                break;
            default:
                Log.e(LOG_TAG, "Statistics not supported for sport id = " + sportId);
                setRefreshing(false);
                showNoContentMessage(String.format(getString(R.string.txt_no_content), "opstilling"), false);
                break;
        }
    }

    private void loadHandballLineups(@NonNull String eventId) {
        // On success the handball data goes to the shared onDataLoaded, which uses it as a
        // TeamEventLineupsStandings; the ice hockey and basketball loaders below follow the same
        // pattern with their own model types.
        getSportController().loadHandballEventLineupsStandings(eventId, new SportEventLoadingCallback<HandballEventLineupsStandings>() {
            @Override
            public void onSportDataLoaded(@NonNull HandballEventLineupsStandings event, boolean noConnection) {
                MatchLineupsStandingsFragment.this.onDataLoaded(event, noConnection);
            }

            @Override
            public void onSportDataLoadingFailed() {
                // Stops the spinner first, then replaces the list with the no-connection text
                // through onFailedStandingsLoaded.
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    private void loadIceHockeyLineups(@NonNull String eventId) {
        getSportController().loadIceHockeyEventLineupsStandings(eventId, new SportEventLoadingCallback<IceHockeyEventLineupsStandings>() {
            @Override
            public void onSportDataLoaded(@NonNull IceHockeyEventLineupsStandings event, boolean noConnection) {
                MatchLineupsStandingsFragment.this.onDataLoaded(event, noConnection);
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    private void loadBasketballLineups(@NonNull String eventId) {
        getSportController().loadBasketballEventLineupsStandings(eventId, new SportEventLoadingCallback<BasketballEventLineupsStandings>() {
            @Override
            public void onSportDataLoaded(@NonNull BasketballEventLineupsStandings event, boolean noConnection) {
                MatchLineupsStandingsFragment.this.onDataLoaded(event, noConnection);
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    private void onDataLoaded(@NonNull TeamEventLineupsStandings event, boolean noConnection) {
        // Items are built in display order: the optional flip hint, then for each lineup its
        // header and player rows, with a separator between lineups. Example: two lineups, each
        // with one participant type of two players, give 1 + 3 + 1 + 3 = 8 items.
        List<BaseRecyclerItem> items = new ArrayList<>();

        try {
            // if there is no lineups registered --> don't show instructions to turn the phone
            if (!event.getLineups().isEmpty() && !event.getLineups().get(0).getLineup().isEmpty()) {
                items.add(createFlipMessage());
            }

            // An explicit iterator is used so hasNext can tell whether another lineup follows the
            // current one.
            Iterator<TeamEventLineupsStandings.LineupStandings> iterator = event.getLineups().iterator();
            while (iterator.hasNext()) {
                TeamEventLineupsStandings.LineupStandings standing = iterator.next();
                addParticipants(items, standing.getEventParticipant(), standing.getLineup());

                // if there is more data to be shown --> add a separator
                if (iterator.hasNext() && !standing.getLineup().isEmpty()) {
                    // No separator after the last lineup or after an empty one; lineups with 2, 0
                    // and 1 participant types get a separator after the first lineup only.
                    items.add(new RecyclerSimpleHeader(true));
                }
            }
        } catch (Exception e){
            // Any exception stops the building here; the items added before it are still passed to
            // the adapter below, so the list can be partial.
            Log.d(LOG_TAG, "onDataLoaded: " + e.getMessage());
        }

        // The adapter always gets the new list, even an empty one, so stale rows from an earlier
        // load are replaced.
        getAdapter().updateItems(items);

        setRefreshing(false);

        // An empty result shows the no-content message with the "opstilling" argument instead of a
        // blank list.
        if (items.isEmpty()){
            showNoContentMessage(String.format(getString(R.string.txt_no_content), "opstilling"), false);
        }

        // Checked independently of the content, so data delivered with noConnection set is still
        // displayed and the no-connection message is shown as well.
        if (noConnection){
            showNoConnectionMessage();
        }
    }

    /**
     * Used by all three loaders' failure callbacks; unlike an empty result it shows the
     * no-connection string and passes true as the second argument.
     */
    void onFailedStandingsLoaded() {
        showNoContentMessage(getString(R.string.news_ui_no_connection), true);
    }

    private void addParticipants(@NonNull List<BaseRecyclerItem> recyclerItems,
                                 @NonNull Participant eventParticipant,
                                 @NonNull List<TeamEventLineupsStandings.LineupsParticipantType> participantTypes){
        // Each participant type produces one header row followed by one row per player.
        for (int i = 0; i < participantTypes.size(); i++){
            TeamEventLineupsStandings.LineupsParticipantType participantType = participantTypes.get(i);

            String participantTypeName = participantType.getParticipantType().toUpperCase();

            // Replace the unknown participant type with the players label
            if ("UKENDT".equalsIgnoreCase(participantTypeName)){
                participantTypeName = getContext().getString(R.string.players);
            }

            List<RecyclerGeneralTableRow.Column> columns = new ArrayList<>();

            columns.add(RecyclerItemTemplates.createParticipantColumn(eventParticipant));
            columns.add(new RecyclerGeneralTableRow.TextColumn(eventParticipant.getShortName() + " " + participantTypeName, RecyclerGeneralTableRow.TextColumn.STYLE_BOLD));
            // Example: 5 titles give 13 - 5 = 8 empty columns, so the header holds 2 + 8 + 5 = 15
            // columns with the titles in the last five; more than 13 titles make the count
            // negative and no padding is added.
            addEmptyColumns(STATISTICS_COLUMNS_COUNT - participantType.getTitles().size(), columns);

            for (String statisticTitle : participantType.getTitles()) {
                columns.add(new RecyclerGeneralTableRow.TextColumn(statisticTitle));
            }

            // The header-row type is used here and the player-row type in createPlayer, so the
            // provider can lay out the two kinds of rows differently.
            recyclerItems.add(new RecyclerGeneralTableRow(GeneralTableRowProvider.TEAM_LINEUPS_STANDINGS_HEADER_ROW, columns));

            for (TeamEventLineupsStandings.LineupsParticipant player : participantType.getEventParticipants()) {
                recyclerItems.add(createPlayer(player));
            }
        }
    }

    @NonNull
    private BaseRecyclerItem createPlayer(@NonNull TeamEventLineupsStandings.LineupsParticipant participant){
        List<RecyclerGeneralTableRow.Column> columns =  new ArrayList<>();

        // Same layout as the header row, a bold first column, a name column, padding and values,
        // so each statistic lands under its title when the statistic and title counts match.
        columns.add(new RecyclerGeneralTableRow.TextColumn(String.valueOf(participant.getShirtNumber()), RecyclerGeneralTableRow.TextColumn.STYLE_BOLD));
        columns.add(new RecyclerGeneralTableRow.TextColumn(participant.getParticipant().getName()));

        addEmptyColumns(STATISTICS_COLUMNS_COUNT - participant.getStatistic().size(), columns);

        for (String statistic : participant.getStatistic()) {
            columns.add(new RecyclerGeneralTableRow.TextColumn(statistic));
        }

        return new RecyclerGeneralTableRow(GeneralTableRowProvider.TEAM_LINEUPS_STANDINGS_ROW, columns);
    }

    /**
     * A zero or negative count adds nothing; each padding cell is a text column with null text.
     */
    private void addEmptyColumns(int numberOfEmptyColumns, @NonNull List<RecyclerGeneralTableRow.Column> columns){
        for (int i = 0; i < numberOfEmptyColumns; i++){
            columns.add(new RecyclerGeneralTableRow.TextColumn(null));
        }
    }

    @NonNull
    private BaseRecyclerItem createFlipMessage(){
        // Added by onDataLoaded only when the first lineup has entries; the portrait orientation
        // constant is passed along with the icon and text.
        return new RecyclerCenteredMessage(R.drawable.ic_flip_phone_27dp, R.string.flip_phone, Configuration.ORIENTATION_PORTRAIT);
    }
}
