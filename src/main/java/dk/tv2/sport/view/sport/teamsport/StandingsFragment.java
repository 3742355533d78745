/*
 * Loads team standings through the sport controller, either for a whole tournament or for one
 * stage, and shows them as table rows in a recycler list. updateSportItems reads the fragment
 * arguments and calls one loader per sport id. Each loader's callback builds items with the create
 * and add helpers, then passes them to onStandingsLoaded for a single list or to
 * onTabStandingsLoaded for conference and division tabs. mTeamA and mTeamB drive row highlighting,
 * mStageName heads stage tables, and mSelectedTab records the chosen tab title. That title is kept
 * across instance-state saves, so a reload can pick the same tab again.
 */
package dk.tv2.sport.view.sport.teamsport;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import dk.tv2.newsuilibrary.util.FontUtils;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.basketball.BasketballStandings;
import dk.tv2.sport.model.sport.basketball.BasketballTournamentStandings;
import dk.tv2.sport.model.sport.handball.HandballTournamentStandings;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStandings;
import dk.tv2.sport.model.sport.icehockey.IceHockeyTournamentStandings;
import dk.tv2.sport.model.sport.soccer.SoccerTournamentStandings;
import dk.tv2.sport.model.sport.teamsport.SimpleTeamStandings;
import dk.tv2.sport.model.sport.teamsport.TeamStandings;
import dk.tv2.sport.model.sport.teamsport.TeamTournamentStandings;
import dk.tv2.sport.util.RecyclerItemTemplates;
import dk.tv2.sport.util.TournamentStandingsUtil;
import dk.tv2.sport.view.recycler.GeneralTableRowProvider;
import dk.tv2.sport.view.recycler.RecyclerCenteredMessage;
import dk.tv2.sport.view.recycler.RecyclerGeneralTableRow;
import dk.tv2.sport.view.recycler.RecyclerGeneralTableRow.TextColumn;
import dk.tv2.sport.view.recycler.RecyclerSimpleText;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Expects its arguments to be filled by one of the writeArguments overloads before
 * updateSportItems runs, since every read goes through getArguments().
 */
public class StandingsFragment extends BaseSportFragment {

    private static final String LOG_TAG = "StandingsFragment";
    /**
     * Argument keys shared by the writeArguments overloads and updateSportItems, so a renamed key
     * must change in both places.
     */
    private static final String KEY_SPORT_ID = "sportId";
    private static final String KEY_TOURNAMENT_ID = "tournamentId";
    private static final String KEY_STAGE_ID = "stageId";
    private static final String KEY_TEAM_A = "teamA";
    private static final String KEY_TEAM_B = "teamB";
    private static final String KEY_STAGE_NAME = "stageName";
    /**
     * Used only for the saved instance state, not for fragment arguments.
     */
    private static final String KEY_SELECTED_TAB = "selectedTab";
    /**
     * Participant names compared exactly in shouldHighlightRow. When either is null, no row
     * matches it, and updateSportItems will not take the stage branch.
     */
    private String mTeamA;
    private String mTeamB;
    /**
     * Title of the tab last passed to setTabSelected. It is null after a plain list is shown, so
     * the next tab load falls back to the first tab.
     */
    private String mSelectedTab;
    /**
     * Header for stage tables. When it is null, the add methods fall back to the team string.
     */
    private String mStageName;

    /**
     * Sets up a stage load: updateSportItems takes the stage branch only when stageId and both
     * team names are present. Null team names are stored as null mappings, which read back as
     * null.
     */
    public static void writeArguments(@NonNull Bundle args, @NonNull String sportId, @NonNull String tournamentId, @NonNull String stageId, @NonNull String stageName, @Nullable String teamA, @Nullable String teamB) {
        args.putString(KEY_TOURNAMENT_ID, tournamentId);
        args.putString(KEY_SPORT_ID, sportId);
        args.putString(KEY_STAGE_ID, stageId);
        args.putString(KEY_STAGE_NAME, stageName);
        args.putString(KEY_TEAM_A, teamA);
        args.putString(KEY_TEAM_B, teamB);
    }

    /**
     * Leaves the stage id unset, so it reads back as null and updateSportItems takes the
     * tournament branch.
     */
    public static void writeArguments(@NonNull Bundle args, @NonNull String sportId, @NonNull String tournamentId) {
        args.putString(KEY_TOURNAMENT_ID, tournamentId);
        args.putString(KEY_SPORT_ID, sportId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a recreated fragment has a saved tab. onTabStandingsLoaded later matches it by
        // title to reselect the same tab.
        if (savedInstanceState != null) {
            mSelectedTab = savedInstanceState.getString(KEY_SELECTED_TAB);
        }
        // This layout must contain R.id.layout_selectors, because the tab methods look that
        // container up through getView().
        return inflater.inflate(R.layout.common_fragment_selector, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeping the title means a rotation during a conference view lands on the same tab once
        // the data reloads.
        outState.putString(KEY_SELECTED_TAB, mSelectedTab);
    }

    @Override
    public void updateSportItems() {
        // Arguments are re-read on every update, so the team and stage fields always reflect the
        // current arguments before any callback uses them.
        String tournamentId = getArguments().getString(KEY_TOURNAMENT_ID);
        String stageId = getArguments().getString(KEY_STAGE_ID);
        String sportId = getArguments().getString(KEY_SPORT_ID);
        mTeamA = getArguments().getString(KEY_TEAM_A);
        mTeamB = getArguments().getString(KEY_TEAM_B);
        mStageName = getArguments().getString(KEY_STAGE_NAME);

        // The tournament branch requires that no stage id was written. If tournamentId and sportId
        // are set but stageId is absent, this branch wins even when team names exist.
        if (tournamentId != null && stageId == null && sportId != null) {

            // Refreshing is turned on before the asynchronous load. Every callback path turns it
            // off again: success through onStandingsLoaded or onTabStandingsLoaded, failure
            // directly.
            setRefreshing(true);

            switch (sportId) {
                case "1":
                    loadSoccerTournament(tournamentId);
                    break;
                case "20":
                    loadHandballTournament(tournamentId);
                    break;
                case "23":
                    loadBasketballTournament(tournamentId);
                    break;
                case "5":
                    loadIceHockeyTournament(tournamentId);
                    break;
                default:
                    // No loader runs for an unknown sport id, so no callback will arrive and
                    // refreshing has to be stopped here.
                    Log.e(LOG_TAG, "Tournament standings not supported for sport id = " + sportId);
                    setRefreshing(false);
                    break;

            }

        } else if (tournamentId != null && mTeamA != null && mTeamB != null && sportId != null) {

            // Reaching this point with tournamentId and sportId non-null means stageId is non-null
            // too, because a null stageId would have matched the first branch. For example,
            // stageId "s1" with teamA set but teamB null skips both branches.
            setRefreshing(true);

            switch (sportId) {
                case "1":
                    loadSoccerStage(tournamentId, stageId);
                    break;
                case "20":
                    loadHandballStage(tournamentId, stageId);
                    break;
                case "23":
                    loadBasketballStage(tournamentId, stageId);
                    break;
                case "5":
                    loadIceHockeyStage(tournamentId, stageId);
                    break;
                default:
                    // Same handling as the tournament branch: log the id and stop refreshing,
                    // because nothing was started.
                    Log.e(LOG_TAG, "Stage standings not supported for sport id = " + sportId);
                    setRefreshing(false);
                    break;
            }
        } else {
            // With incomplete arguments nothing is loaded and the adapter keeps whatever it showed
            // before.
            setRefreshing(false);
        }
    }

    /**
     * Each stage in the response becomes its own simple table. hasError still shows the data and
     * adds the no-connection message on top.
     */
    private void loadSoccerTournament(@NonNull final String tournamentId) {
        getSportController().loadSoccerTournamentStandings(tournamentId, new SportEventLoadingCallback<SoccerTournamentStandings.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull SoccerTournamentStandings.Wrapper response, boolean hasError) {
                // SimpleTeamStandings is passed as a class token because generics are erased, and
                // createSimpleTournamentStandings picks the table layout from it.
                List<BaseRecyclerItem> items = createSimpleTournamentStandings(response.getSoccerStageStandings(), SimpleTeamStandings.class);
                onStandingsLoaded(items, hasError);
            }

            @Override
            public void onSportDataLoadingFailed() {
                // Refreshing is stopped before the message is shown, matching the order used on
                // the success path.
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * A single stage becomes one simple table headed by mStageName.
     */
    private void loadSoccerStage(@NonNull String tournamentId, @NonNull String stageId) {
        getSportController().loadSoccerStageStandings(tournamentId, stageId, new SportEventLoadingCallback<SimpleTeamStandings.SoccerWrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull SimpleTeamStandings.SoccerWrapper response, boolean hasError) {
                List<BaseRecyclerItem> items = createStageStandings(response.getSoccerStandings(), SimpleTeamStandings.class);
                onStandingsLoaded(items, hasError);
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * Handball tournaments reuse the same simple-table path as soccer.
     */
    private void loadHandballTournament(@NonNull final String tournamentId) {
        getSportController().loadHandballTournamentStandings(tournamentId, new SportEventLoadingCallback<HandballTournamentStandings.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull HandballTournamentStandings.Wrapper response, boolean hasError) {
                List<BaseRecyclerItem> items = createSimpleTournamentStandings(response.getHandballStandings(), SimpleTeamStandings.class);
                onStandingsLoaded(items, hasError);
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * Handball stages reuse the same simple-table path as soccer stages.
     */
    private void loadHandballStage(@NonNull String tournamentId, @NonNull String stageId) {
        getSportController().loadHandballStageStandings(tournamentId, stageId, new SportEventLoadingCallback<SimpleTeamStandings.HandballWrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull SimpleTeamStandings.HandballWrapper response, boolean hasError) {
                List<BaseRecyclerItem> items = createStageStandings(response.getHandballStandings(), SimpleTeamStandings.class);
                onStandingsLoaded(items, hasError);
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * Basketball first tries a conference split. A null result from the util falls back to one
     * table per stage, and a non-null result produces two tabs.
     */
    private void loadBasketballTournament(@NonNull String tournamentId) {
        getSportController().loadBasketballTournamentStandings(tournamentId, new SportEventLoadingCallback<BasketballTournamentStandings.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull BasketballTournamentStandings.Wrapper response, boolean hasError) {

                TournamentStandingsUtil.ConferenceTournament<BasketballTournamentStandings> conferenceTournament = TournamentStandingsUtil.createBasketballConferenceStandings(response.getBasketballStandings());

                if (conferenceTournament == null) {
                    List<BaseRecyclerItem> items = createSimpleTournamentStandings(response.getBasketballStandings(), BasketballStandings.class);
                    onStandingsLoaded(items, hasError);
                } else {
                    // The result always holds exactly two tabs, conference then division, so
                    // onTabStandingsLoaded can rely on a first tab.
                    List<Pair<String, ArrayList<BaseRecyclerItem>>> conferenceTabs = createConferenceTournamentStandings(conferenceTournament, BasketballStandings.class);
                    onTabStandingsLoaded(conferenceTabs, hasError);
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * For a stage, the same conference check runs on the stage rankings; the result type is still
     * the tournament-standings form.
     */
    private void loadBasketballStage(@NonNull String tournamentId, @NonNull String stageId) {
        getSportController().loadBasketballStageStandings(tournamentId, stageId, new SportEventLoadingCallback<BasketballStandings.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull BasketballStandings.Wrapper response, boolean hasError) {

                TournamentStandingsUtil.ConferenceTournament<BasketballTournamentStandings> conferenceTournament = TournamentStandingsUtil.createBasketballConferenceStageStandings(response.getBasketballStandings());

                if (conferenceTournament == null) {
                    // Without a conference split, the stage rows form one table headed by
                    // mStageName.
                    List<BaseRecyclerItem> items = createStageStandings(response.getBasketballStandings(), BasketballStandings.class);
                    onStandingsLoaded(items, hasError);
                } else {
                    List<Pair<String, ArrayList<BaseRecyclerItem>>> conferenceTabs = createConferenceTournamentStandings(conferenceTournament, BasketballStandings.class);
                    onTabStandingsLoaded(conferenceTabs, hasError);
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * Ice hockey follows the basketball pattern: a conference split gives tabs, otherwise one
     * table per stage.
     */
    private void loadIceHockeyTournament(@NonNull String tournamentId) {
        getSportController().loadIceHockeyTournamentStandings(tournamentId, new SportEventLoadingCallback<IceHockeyTournamentStandings.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull IceHockeyTournamentStandings.Wrapper response, boolean hasError) {

                TournamentStandingsUtil.ConferenceTournament<IceHockeyTournamentStandings> conferenceTournament = TournamentStandingsUtil.createIceHockeyConferenceStandings(response.getIceHockeyStandings());

                if (conferenceTournament == null) {
                    List<BaseRecyclerItem> items = createSimpleTournamentStandings(response.getIceHockeyStandings(), IceHockeyStandings.class);
                    onStandingsLoaded(items, hasError);
                } else {
                    List<Pair<String, ArrayList<BaseRecyclerItem>>> conferenceTabs = createConferenceTournamentStandings(conferenceTournament, IceHockeyStandings.class);
                    onTabStandingsLoaded(conferenceTabs, hasError);
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * For an ice hockey stage, the same conference check runs on the stage rankings before a
     * single table is built.
     */
    private void loadIceHockeyStage(@NonNull String tournamentId, @NonNull String stageId) {
        getSportController().loadIceHockeyStageStandings(tournamentId, stageId, new SportEventLoadingCallback<IceHockeyStandings.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull IceHockeyStandings.Wrapper response, boolean hasError) {

                TournamentStandingsUtil.ConferenceTournament<IceHockeyTournamentStandings> conferenceTournament = TournamentStandingsUtil.createIceHockeyConferenceStageStandings(response.getIceHockeyStandings());

                if (conferenceTournament == null) {
                    List<BaseRecyclerItem> items = createStageStandings(response.getIceHockeyStandings(), IceHockeyStandings.class);
                    onStandingsLoaded(items, hasError);
                } else {
                    List<Pair<String, ArrayList<BaseRecyclerItem>>> conferenceTabs = createConferenceTournamentStandings(conferenceTournament, IceHockeyStandings.class);
                    onTabStandingsLoaded(conferenceTabs, hasError);
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                onFailedStandingsLoaded();
            }
        });
    }

    /**
     * Shows a plain list with no tabs. It needs the view to exist, since it looks up the tab
     * container through getView().
     */
    void onStandingsLoaded(@NonNull List<BaseRecyclerItem> items, boolean hasError) {

        // Clearing the title means a later tabbed load does not try to restore a tab from a
        // different view.
        mSelectedTab = null;

        ViewGroup tabContainer = getView().findViewById(R.id.layout_selectors);
        // Tab views left from an earlier conference load are removed, so they do not sit above a
        // plain list.
        tabContainer.removeAllViews();
        getAdapter().updateItems(items);
        setRefreshing(false);

        if (items.isEmpty()) {
            // An empty list, for example when every stage had no rankings, shows the no-content
            // text with the word formatted into the string resource.
            showNoContentMessage(String.format(getString(R.string.txt_no_content), "stilling"), false);
        }

        if (hasError) {
            // Checked after the empty case, so a partial error with data still shows the rows plus
            // the connection message.
            showNoConnectionMessage();
        }

    }

    /**
     * Shown only when loading itself failed, as opposed to a response that carries hasError.
     */
    void onFailedStandingsLoaded() {
        showNoContentMessage(getString(R.string.news_ui_no_connection), true);
    }

    /**
     * Reuses existing tab views and only adds or removes enough to match the tab count. It then
     * labels each tab, wires its click listener and restores the previous selection by title.
     */
    private void onTabStandingsLoaded(@NonNull List<Pair<String, ArrayList<BaseRecyclerItem>>> tabs, boolean hasError) {

        // Show tabs
        ViewGroup tabContainer = getView().findViewById(R.id.layout_selectors);

        // Ensure right amount of tab views
        if (tabContainer.getChildCount() > tabs.size()) {
            // For example, 3 existing tabs and 2 new ones removes 1 view starting at index 2.
            tabContainer.removeViews(tabs.size(), tabContainer.getChildCount() - tabs.size());
        } else if (tabContainer.getChildCount() < tabs.size()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            while (tabContainer.getChildCount() < tabs.size()) {
                // Inflating with the container as root attaches the new view, so the child count
                // grows and the loop ends once it equals tabs.size().
                inflater.inflate(R.layout.common_fragment_selector_item, tabContainer);
            }
        }

        // Fill in tab view
        boolean foundCurrentTab = false;
        // Tracks which child view belongs to the current tab, because tabs and children are
        // matched by position.
        int currentIndex = 0;
        for (Pair<String, ArrayList<BaseRecyclerItem>> tab : tabs) {

            // Matching is by title text, so the selection survives reloads and rotation as long as
            // the tab titles stay the same.
            if (tab.first.equals(mSelectedTab)) {
                setTabSelected(currentIndex, tab);
                foundCurrentTab = true;
            }

            // Set up text
            TextView textView = (TextView) tabContainer.getChildAt(currentIndex);
            // Child views are cast to TextView, so R.layout.common_fragment_selector_item must
            // inflate a TextView as its root.
            textView.setText(tab.first);

            // Attach click listener
            final int index = currentIndex;
            // Uses a per-iteration copy of the index, because currentIndex keeps changing after
            // the lambda is created.
            textView.setOnClickListener(v -> setTabSelected(index, tab));

            currentIndex++;
        }

        // Falls back to the first tab when nothing matched. tabs.get(0) needs a non-empty list,
        // which createConferenceTournamentStandings always provides.
        if (!foundCurrentTab) {
            setTabSelected(0, tabs.get(0));
        }

        // Refreshing is stopped after the adapter already holds the selected tab's items.
        setRefreshing(false);

        // The connection message is added on top of the tab content instead of replacing it.
        if (hasError) {
            showNoConnectionMessage();
        }

    }

    /**
     * Makes one tab current. It resets every tab's typeface, bolds the chosen one, swaps the
     * adapter items, shows either content or the no-content message, scrolls to the top and
     * records the title.
     */
    private void setTabSelected(int selectedIndex, Pair<String, ArrayList<BaseRecyclerItem>> tab) {

        ViewGroup tabContainer = getView().findViewById(R.id.layout_selectors);

        // Every child is reset first, so only one tab is emphasised even when the selection moves
        // between tabs.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((TextView) tabContainer.getChildAt(i)).setTypeface(Typeface.DEFAULT);
        }
        ((TextView) tabContainer.getChildAt(selectedIndex)).setTypeface(FontUtils.getBlackTypeface(getContext()));

        // The tab's own list is handed to the adapter, so the same list is shown again when that
        // tab is clicked later.
        getAdapter().updateItems(tab.second);

        if (tab.second.isEmpty()) {
            showNoContentMessage(String.format(getString(R.string.txt_no_content), "stilling"), false);
        } else {
            showContentScreen();
        }

        // Scrolls back to the top, so a new tab never opens at the scroll position of the previous
        // one.
        scrollToPosition(0, false);

        // Recorded last; onSaveInstanceState and onTabStandingsLoaded read it.
        mSelectedTab = tab.first;
    }

    /**
     * Builds one table per stage, with the layout chosen from the standingsType token. It returns
     * an empty list when nothing is left after cleanStandings, which onStandingsLoaded turns into
     * the no-content message.
     */
    @NonNull
    private <T extends TeamTournamentStandings<S>, S extends TeamStandings> List<BaseRecyclerItem> createSimpleTournamentStandings(@Nullable List<T> tournamentStandings, @NonNull Class<S> standingsType) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        // The list is replaced by the util's result, and only that result is checked and iterated.
        tournamentStandings = TournamentStandingsUtil.cleanStandings(tournamentStandings);
        if (tournamentStandings != null && !tournamentStandings.isEmpty()) {
            // The flip message is added only when at least one stage exists, and always as the
            // first item.
            items.add(createFlipMessage());
            for (T stageStandings : tournamentStandings) {
                List<S> standings = stageStandings.getStandings();
                // Stages with null or empty rankings are skipped completely, so they get no header
                // row either.
                if (standings != null && !standings.isEmpty()) {
                    String stageName = stageStandings.getStage().getName();
                    // Checks run basketball, then ice hockey, then simple. A type matching none of
                    // them adds no table, only the flip message.
                    if (BasketballStandings.class.isAssignableFrom(standingsType)) {
                        // The raw List cast is needed because S is erased; the class check above
                        // is what makes the cast hold.
                        addBasketballTable(items, (List) standings, stageName, null, false);
                    } else if (IceHockeyStandings.class.isAssignableFrom(standingsType)) {
                        addIceHockeyTable(items, (List) standings, stageName, null);
                    } else if (SimpleTeamStandings.class.isAssignableFrom(standingsType)) {
                        addSimpleTable(items, (List) standings, stageName);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Always returns two tabs, conference first and division second, each starting with the flip
     * message. Only ice hockey and basketball types add tables here, and basketball tables show
     * the percentage column.
     */
    @NonNull
    private <T extends TeamTournamentStandings<S>, S extends TeamStandings> List<Pair<String, ArrayList<BaseRecyclerItem>>> createConferenceTournamentStandings(@NonNull TournamentStandingsUtil.ConferenceTournament<T> conferenceTournament, @NonNull Class<S> standingsType) {
        Pair<String, ArrayList<BaseRecyclerItem>> conferenceTab = new Pair<>(getString(R.string.team_sport_conference), new ArrayList<>());
        conferenceTab.second.add(createFlipMessage());
        for (T stageStandings : conferenceTournament.conferenceStandings) {
            String stageName = stageStandings.getStage().getName();
            if (IceHockeyStandings.class.isAssignableFrom(standingsType)) {
                // Conference tables pass a null second header, so their first header column is
                // left empty.
                addIceHockeyTable(conferenceTab.second, (List) stageStandings.getStandings(), stageName, null);
            } else if (BasketballStandings.class.isAssignableFrom(standingsType)) {
                addBasketballTable(conferenceTab.second, (List) stageStandings.getStandings(), stageName, null, true);
            }
        }

        Pair<String, ArrayList<BaseRecyclerItem>> divisionTab = new Pair<>(getString(R.string.team_sport_division), new ArrayList<>());
        divisionTab.second.add(createFlipMessage());
        for (T stageStandings : conferenceTournament.divisionStandings) {

            // The first four characters of the stage id fill the extra first header column. For
            // example, "ABCD99" gives "ABCD"; an id shorter than four characters makes substring
            // throw.
            String stageId = stageStandings.getStage().getId().substring(0, 4);

            if (IceHockeyStandings.class.isAssignableFrom(standingsType)) {
                addIceHockeyTable(divisionTab.second, (List) stageStandings.getStandings(), stageStandings.getStage().getName(), stageId);
            } else if (BasketballStandings.class.isAssignableFrom(standingsType)) {
                addBasketballTable(divisionTab.second, (List) stageStandings.getStandings(), stageStandings.getStage().getName(), stageId, true);
            }

        }

        return Arrays.asList(conferenceTab, divisionTab);
    }

    /**
     * Builds a single table from one stage's rankings, headed by mStageName. Unlike the tournament
     * path, it does not pass the list through cleanStandings.
     */
    private <S extends TeamStandings> List<BaseRecyclerItem> createStageStandings(@Nullable List<S> stageStandings, @NonNull Class<S> standingsType) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        if (stageStandings != null && !stageStandings.isEmpty()) {
            // A null or empty list returns no items at all, not even the flip message.
            items.add(createFlipMessage());
            if (BasketballStandings.class.isAssignableFrom(standingsType)) {
                addBasketballTable(items, (List) stageStandings, mStageName, null, false);
            } else if (IceHockeyStandings.class.isAssignableFrom(standingsType)) {
                addIceHockeyTable(items, (List) stageStandings, mStageName, null);
            } else if (SimpleTeamStandings.class.isAssignableFrom(standingsType)) {
                addSimpleTable(items, (List) stageStandings, mStageName);
            }
        }
        return items;
    }

    /**
     * Adds a header row and then one row per team. If there are no rankings, a single upper-cased
     * no-statistics text replaces the rows. A null header falls back to the team string.
     */
    private void addSimpleTable(@NonNull List<BaseRecyclerItem> items, @Nullable List<? extends SimpleTeamStandings> standings, @Nullable String header) {
        items.add(new RecyclerGeneralTableRow(GeneralTableRowProvider.TEAM_STANDINGS_TABLE_HEADER_ROW,
                new TextColumn(header == null ? getString(R.string.team) : header, TextColumn.STYLE_BOLD),
                new TextColumn("K"),
                new TextColumn("V"),
                new TextColumn("U"),
                new TextColumn("T"),
                new TextColumn("+/-"),
                new TextColumn("P", TextColumn.STYLE_BOLD)));
        if (standings != null && !standings.isEmpty()) {
            for (SimpleTeamStandings ranking : standings) {
                items.add(createSimpleRow(ranking));
            }
        } else {
            // toUpperCase uses the default locale, so the text follows the device language rules.
            items.add(new RecyclerSimpleText(getString(R.string.no_statistics).toUpperCase()));
        }
    }

    /**
     * Goal difference is for minus against, printed with a forced sign: 30 for and 22 against
     * gives "+8", 10 and 10 gives "+0", 5 and 9 gives "-4". Counts use the default locale's number
     * format, so grouping separators follow the device.
     */
    private BaseRecyclerItem createSimpleRow(@NonNull SimpleTeamStandings standings) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        return new RecyclerGeneralTableRow(GeneralTableRowProvider.TEAM_STANDINGS_TABLE_ROW,
                new TextColumn(standings.getRank(), TextColumn.STYLE_BOLD),
                RecyclerItemTemplates.createParticipantColumn(standings.getParticipant()),
                new TextColumn(standings.getParticipant().getName()),
                new TextColumn(numberFormat.format(standings.getPlayed())),
                new TextColumn(numberFormat.format(standings.getWins())),
                new TextColumn(numberFormat.format(standings.getDraws())),
                new TextColumn(numberFormat.format(standings.getDefeits())),
                new TextColumn(String.format(Locale.getDefault(), "%+d", standings.getGoalsFor() - standings.getGoalsAgainst())),
                new TextColumn(numberFormat.format(standings.getPoints()), TextColumn.STYLE_BOLD)
        ).setHighlighted(shouldHighlightRow(standings));
    }

    /**
     * Ice hockey tables carry an extra leading header column for header2, which is the stage-id
     * prefix on division tabs and null otherwise.
     */
    private void addIceHockeyTable(@NonNull List<BaseRecyclerItem> items, @Nullable List<IceHockeyStandings> standings, @Nullable String header, @Nullable String header2) {
        String header1 = header == null ? getString(R.string.team) : header;
        items.add(new RecyclerGeneralTableRow(GeneralTableRowProvider.ICE_HOCKEY_STANDINGS_TABLE_HEADER_ROW,
                new TextColumn(header2, TextColumn.STYLE_BOLD, header2 == null),
                new TextColumn(header1, TextColumn.STYLE_BOLD),
                new TextColumn("K"),
                new TextColumn("V"),
                new TextColumn("T"),
                new TextColumn("OV"),
                new TextColumn("OT"),
                new TextColumn("+/-"),
                new TextColumn("P", TextColumn.STYLE_BOLD)));
        if (standings != null && !standings.isEmpty()) {
            for (IceHockeyStandings ranking : standings) {
                // Each ranking becomes one row; with no rankings, a single no-statistics text
                // follows the header.
                items.add(createIceHockeyRow(ranking));
            }
        } else {
            items.add(new RecyclerSimpleText(getString(R.string.no_statistics).toUpperCase()));
        }
    }

    /**
     * Same as createSimpleRow, except the rank is not bold, there is no draws column and overtime
     * wins and losses are added.
     */
    private BaseRecyclerItem createIceHockeyRow(@NonNull IceHockeyStandings standings) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        return new RecyclerGeneralTableRow(GeneralTableRowProvider.ICE_HOCKEY_STANDINGS_TABLE_ROW,
                new TextColumn(standings.getRank()),
                RecyclerItemTemplates.createParticipantColumn(standings.getParticipant()),
                new TextColumn(standings.getParticipant().getName()),
                new TextColumn(numberFormat.format(standings.getPlayed())),
                new TextColumn(numberFormat.format(standings.getWins())),
                new TextColumn(numberFormat.format(standings.getDefeits())),
                new TextColumn(numberFormat.format(standings.getWinsOvertime())),
                new TextColumn(numberFormat.format(standings.getDefeitsOvertime())),
                new TextColumn(String.format(Locale.getDefault(), "%+d", standings.getGoalsFor() - standings.getGoalsAgainst())),
                new TextColumn(numberFormat.format(standings.getPoints()), TextColumn.STYLE_BOLD)
        ).setHighlighted(shouldHighlightRow(standings));
    }

    /**
     * If the header equals the basket_liga string, rankings are split by conference into group A
     * and group B tables. Rankings in neither group are dropped, and each ranking's conference
     * must be non-null there. Otherwise one table is built from the full list.
     */
    private void addBasketballTable(@NonNull List<BaseRecyclerItem> items, @Nullable List<BasketballStandings> standings, @Nullable String header, @Nullable String header2, boolean conferenceTab) {
        String header1 = header == null ? getString(R.string.team) : header;
        if (header1 != null && header1.equals(getString(R.string.basket_liga))) {
            List<BasketballStandings> standingsGroupA = new ArrayList<>();
            List<BasketballStandings> standingsGroupB = new ArrayList<>();
            // Null standings iterate as an empty list, so both group tables get a no-statistics
            // row.
            for (BasketballStandings ranking : standings != null ? standings : new ArrayList<BasketballStandings>()) {
                if (ranking.getConference().equals(getString(R.string.group_a))) {
                    standingsGroupA.add(ranking);
                } else if (ranking.getConference().equals(getString(R.string.group_b))) {
                    standingsGroupB.add(ranking);
                }
            }

            // Each group gets its own header row, with the group name in place of the stage name.
            items.add(createBasketballHeaderRow(header2, getString(R.string.group_a), conferenceTab));
            if (!standingsGroupA.isEmpty()) {
                for (BasketballStandings ranking : standingsGroupA) {
                    items.add(createBasketballRow(ranking, conferenceTab));
                }
            } else {
                items.add(new RecyclerSimpleText(getString(R.string.no_statistics).toUpperCase()));
            }

            items.add(createBasketballHeaderRow(header2, getString(R.string.group_b), conferenceTab));
            if (!standingsGroupB.isEmpty()) {
                for (BasketballStandings ranking : standingsGroupB) {
                    items.add(createBasketballRow(ranking, conferenceTab));
                }
            } else {
                items.add(new RecyclerSimpleText(getString(R.string.no_statistics).toUpperCase()));
            }
        } else {
            // The single-table path keeps header1, which may be the team string when no header was
            // given.
            items.add(createBasketballHeaderRow(header2, header1, conferenceTab));
            if (standings != null && !standings.isEmpty()) {
                for (BasketballStandings ranking : standings) {
                    items.add(createBasketballRow(ranking, conferenceTab));
                }
            } else {
                items.add(new RecyclerSimpleText(getString(R.string.no_statistics).toUpperCase()));
            }
        }
    }

    /**
     * The last column is headed "PCT" on conference tabs and "P" otherwise, matching the value
     * createBasketballRow puts there.
     */
    private RecyclerGeneralTableRow createBasketballHeaderRow(String header2, String header, boolean conferenceTab) {
        return new RecyclerGeneralTableRow(GeneralTableRowProvider.BASKETBALL_STANDINGS_TABLE_HEADER_ROW,
                new TextColumn(header2, TextColumn.STYLE_BOLD, header2 == null),
                new TextColumn(header, TextColumn.STYLE_BOLD),
                new TextColumn("K"),
                new TextColumn("V"),
                new TextColumn("T"),
                new TextColumn("+/-"),
                new TextColumn(conferenceTab ? "PCT" : "P", TextColumn.STYLE_BOLD));
    }

    /**
     * The difference uses points for minus points against: 85 and 90 gives "-5". The bold last
     * column shows the percentage on conference tabs and points elsewhere.
     */
    private BaseRecyclerItem createBasketballRow(@NonNull BasketballStandings standings, boolean conferenceTab) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        return new RecyclerGeneralTableRow(GeneralTableRowProvider.BASKETBALL_STANDINGS_TABLE_ROW,
                new TextColumn(standings.getRank()),
                RecyclerItemTemplates.createParticipantColumn(standings.getParticipant()),
                new TextColumn(standings.getParticipant().getName()),
                new TextColumn(numberFormat.format(standings.getPlayed())),
                new TextColumn(numberFormat.format(standings.getWins())),
                new TextColumn(numberFormat.format(standings.getDefeits())),
                new TextColumn(String.format(Locale.getDefault(), "%+d", standings.getPointsFor() - standings.getPointsAgainst())),
                new TextColumn(numberFormat.format(conferenceTab ? standings.getPercentage() : standings.getPoints()), TextColumn.STYLE_BOLD)
        ).setHighlighted(shouldHighlightRow(standings));
    }

    /**
     * Compares participant names exactly with the team names from the arguments. A row is
     * highlighted if it matches either team.
     */
    private boolean shouldHighlightRow(@NonNull TeamStandings standings) {
        return (mTeamA != null && mTeamA.equals(standings.getParticipant().getName()))
                || (mTeamB != null && mTeamB.equals(standings.getParticipant().getName()));
    }

    /**
     * This message is the first item of every non-empty list and of each tab built in this class.
     */
    @NonNull
    private BaseRecyclerItem createFlipMessage() {
        return new RecyclerCenteredMessage(R.drawable.ic_flip_phone_27dp, R.string.flip_phone, Configuration.ORIENTATION_PORTRAIT);
    }

}
