/*
 * Shows the matches of one tournament as a recycler list grouped by day, with a button to reveal
 * earlier months. updateSportItems first fetches the tournament to learn its start and end dates,
 * then loadEvents requests one month window per month of that range in parallel and zips the
 * results into a list ordered from the newest window back. onEventsLoaded drops empty windows,
 * keeps only the newest mHistoricalScope of them and hands them to showEvents. createItems groups
 * events by day through getSortedEvents, builds header and match rows, records where today starts
 * for scrolling, and passes the rows to an ItemCreator callback. The show-earlier button widens
 * mHistoricalScope to every window and runs the same path again on the stored currentEvents.
 */
package dk.tv2.sport.view.sport.teamsport;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.sport.BaseSportActivity;
import dk.tv2.sport.R;
import dk.tv2.sport.SportsApplication;
import dk.tv2.sport.model.api.SportEventLoader;
import dk.tv2.sport.model.controller.Name;
import dk.tv2.sport.model.sport.Tournament;
import dk.tv2.sport.model.sport.teamsport.TeamEvent;
import dk.tv2.sport.model.sport.teamsport.TeamStage;
import dk.tv2.sport.model.sport.teamsport.TeamStageEventCollection;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.recycler.RecyclerTeamMatch;
import dk.tv2.sport.view.sport.BaseSportFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Months;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchListFragment extends BaseSportFragment {

    //------------ Static methods and classes ---------------//

    private static final String KEY_TOURNAMENT_ID = "tournamentId";
    private static final String KEY_TOURNAMENT_NAME = "tournamentName";
    private static final String KEY_SPORT_ID = "sportId";

    public static void writeArguments(@NonNull Bundle args, @NonNull String tournamentId, @NonNull String tournamentName, @NonNull String sportId){
        args.putString(KEY_TOURNAMENT_ID, tournamentId);
        args.putString(KEY_TOURNAMENT_NAME, tournamentName);
        args.putString(KEY_SPORT_ID, sportId);
    }

    //------------ Fields ---------------//


    protected String mTournamentId;
    protected String mTournamentName;
    protected String mSportId;
    /**
     * Position of the header of the first day from today onwards, set by createItems; -1 when no
     * such day exists, and moved down one in showEvents when the show-earlier button is inserted
     * at the top.
     */
    protected int mScrollToIndex;

    private final MatchNameFormatter matchNameFormatter = new MatchNameFormatter();

    /**
     * How many month windows, counted from the newest, are shown; loadEvents recomputes it from
     * the tournament end date and the show-earlier button raises it to all windows.
     */
    private int mHistoricalScope = 1;
    private DateTime toDate = DateTime.now().plusDays(2).withTimeAtStartOfDay();

    /**
     * One list of stage event collections per month window, index 0 being the window that ends at
     * the tournament end date.
     */
    private List<List<? extends TeamStageEventCollection>> currentEvents = new ArrayList<>();

    //------------ Methods ---------------//

    @Override
    public void updateSportItems() {
        mTournamentId = getArguments().getString(KEY_TOURNAMENT_ID);
        mTournamentName = getArguments().getString(KEY_TOURNAMENT_NAME);
        mSportId = getArguments().getString(KEY_SPORT_ID);

        if (mTournamentId == null || mTournamentName == null || mSportId == null){
            setRefreshing(false);
            return;
        }

        setRefreshing(true);

        // The tournament is fetched first because its start and end dates decide which month
        // windows loadEvents requests.
        SportsApplication.getInstance().getSportApiService().getTournament(new Name(mSportId).toString(), mTournamentId).enqueue( new Callback<Tournament.Wrapper>() {
            @Override
            public void onResponse(@NonNull Call<Tournament.Wrapper> call, @NonNull Response<Tournament.Wrapper> response) {
                // Only a successful response with a tournament and a parsed start date continues;
                // any other outcome goes to the same handler as a network failure.
                if (response.isSuccessful() && response.body().getTournament() != null && response.body().getTournament().getParsedStartDate() != null){
                    loadEvents(mSportId, mTournamentId, response.body().getTournament().getParsedStartDate(), response.body().getTournament().getParsedEndDate());
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Tournament.Wrapper> call, @NonNull Throwable t) {
                setRefreshing(false);
                // getString needs the fragment to be attached, so the message is skipped if the
                // fragment has been removed while the call was running.
                if (MatchListFragment.this.isAdded()) {
                    showNoContentMessage(getString(R.string.news_ui_no_content), true);
                }
            }
        });
    }

    private void loadEvents(String sportId, String tournamentId, DateTime startDate, DateTime endDate) {
        // Example: start 1 January and end 1 April give 3 whole months, so the loop below builds 4
        // windows: March to April, February to March, January to February and December to January.
        int monthsToLoad = Months.monthsBetween(startDate, endDate).getMonths();
        // Example: now 15 February and end 1 April give 1 whole month, so the scope is 2 and the
        // two newest windows are shown at first. An end date in the past gives a zero or negative
        // scope, so only the show-earlier button appears at first.
        mHistoricalScope = Months.monthsBetween(new DateTime(), endDate).getMonths() + 1;

        List<Observable<?>> observables = new ArrayList<>();

        // The loop is inclusive, so one window more than the month count is built; each window
        // spans one month and steps back from the end date.
        for (int i = 0; i <= monthsToLoad; i++){
            SportEventLoader loader = new SportEventLoader(sportId, tournamentId, endDate.minusMonths(i + 1), endDate.minusMonths(i));
            observables.add(loader.makeObservable());
        }

        // zip emits once, after every window has loaded, in the same order as the observables. One
        // failing window fails the whole result, which is logged and shown as no content.
        Observable.zip(observables, objects -> {
            List<List<? extends TeamStageEventCollection>> lists = new ArrayList<>();
            for (Object o : objects){
                // Each loader emission is cast to ArrayList, so the loaders must emit ArrayList
                // instances for the zip to succeed.
                lists.add((ArrayList)o);
            }
            return lists;
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(lists -> onEventsLoaded(lists, false), t -> {
                    // The error path ends refreshing and shows the no-content message, but only
                    // while the fragment is attached, because getString needs it.
                    Log.e("TAG", t.getMessage(), t);
                    setRefreshing(false);
                    if (isAdded()) {
                        showNoContentMessage(getString(R.string.news_ui_no_content), true);
                    }
                });
    }

    private void onEventsLoaded(@Nullable List<List<? extends TeamStageEventCollection>> events, boolean noConnection) {
        // Stores the same list object it receives, so the removal below changes the list passed
        // in; the show-earlier button passes currentEvents itself back in.
        currentEvents = events;

        if (currentEvents == null) {
            currentEvents = new ArrayList<>();
        }

        // Removes empty windows from the end back to index 1, keeping index 0 even when empty.
        // Example: window sizes 0, 3, 0, 2, 0 become 0, 3, 2, so the scope below counts only
        // windows that hold events, plus the first.
        for (int i = currentEvents.size() - 1; i >= 1; i--) {
            if (currentEvents.get(i).isEmpty()) {
                currentEvents.remove(i);
            }
        }

        List<TeamStageEventCollection> historicalList = new ArrayList<>();

        // Only the first mHistoricalScope windows, the newest ones, feed the list; with a scope of
        // 2 and three windows, the oldest is left for the show-earlier button.
        for (int i = 0; i < currentEvents.size(); i++) {
            // go back in time until mHistoricalScope and only then load the whole list
            if (i < mHistoricalScope) {
                historicalList.addAll(currentEvents.get(i));
            }
        }

        showEvents(historicalList);
    }

    private void showEvents(@Nullable List<? extends TeamStageEventCollection> eventCollections) {
        createItems(eventCollections, items -> {
            // The button is needed only while some windows are hidden; clicking it widens the
            // scope to every window and rebuilds the list from the stored data without a new
            // request.
            if (mHistoricalScope < currentEvents.size() && isAdded()) {
                items.add(0, new RecyclerShowMoreButton(getResources().getString(R.string.show_earlier),
                        v -> {
                            mHistoricalScope = currentEvents.size();
                            onEventsLoaded(currentEvents, false);
                        }));
                // The button takes position 0 and pushes every row down by one, so a valid scroll
                // position is moved with them; -1 stays -1.
                if (mScrollToIndex >= 0 && mScrollToIndex < items.size() - 1) {
                    mScrollToIndex++;
                }
            }
            getAdapter().updateItems(items);
            // Scrolls to the first day from today onwards as computed in createItems.
            scrollToPosition(mScrollToIndex, true);
            setRefreshing(false);

            if (items.isEmpty() && isAdded()) {
                showNoContentMessage(String.format(getString(R.string.txt_no_content), "kampe"), false);
            }
        });
    }

    protected void createItems(@Nullable List<? extends TeamStageEventCollection> eventCollections, ItemCreator itemCreator) {
        List<BaseRecyclerItem> items = new ArrayList<>();

        if (eventCollections != null && !eventCollections.isEmpty()) {
            // Midnight at the start of yesterday, so isAfter below is true from today's day key
            // onwards.
            DateTime now = new DateTime().withTimeAtStartOfDay().minusDays(1);

            mScrollToIndex = -1;
            for (Map.Entry<DateTime, List<Pair<TeamEvent, TeamStage>>> dayAndEventsEntry : getSortedEvents(eventCollections).entrySet()) {
                // Example: with day keys for yesterday, today and tomorrow, yesterday's key equals
                // now and is not after it, so the index becomes today's header position, which is
                // 1 if yesterday had one match.
                if (mScrollToIndex == -1 && dayAndEventsEntry.getKey().isAfter(now)) {
                    mScrollToIndex = items.size();
                }

                items.add(new RecyclerSimpleHeader(dayAndEventsEntry.getKey()));

                // Sort the events by startTime
                Collections.sort(dayAndEventsEntry.getValue(), (x, y) -> x.first.getParsedStartDate().compareTo(y.first.getParsedStartDate()));

                for (final Pair<TeamEvent, TeamStage> stageEventPair : dayAndEventsEntry.getValue()) {
                    // Each match row gets a callback that, when the context is a
                    // BaseSportActivity, shows a push toast with the formatted match name and the
                    // alarmSet flag.
                    items.add(new RecyclerTeamMatch(mSportId, mTournamentId, mTournamentName, stageEventPair.second.getStageProperties().isCup(), stageEventPair.second, stageEventPair.first, (switchMatchNotifications, alarmSet) -> {
                        if (getContext() instanceof BaseSportActivity){
                            ((BaseSportActivity)getContext()).showPushToast(matchNameFormatter.format(stageEventPair.first), alarmSet);
                        }
                    }));
                }
            }
        }

        itemCreator.onCreated(items);
    }

    protected SortedMap<DateTime, List<Pair<TeamEvent, TeamStage>>> getSortedEvents(@NonNull List<? extends TeamStageEventCollection> items) {
        // TreeMap keeps the days in ascending date order, which is the order createItems adds the
        // day headers in.
        SortedMap<DateTime, List<Pair<TeamEvent, TeamStage>>> eventsMap = new TreeMap<>();

        Map<Object, TeamEvent> eventMap = new HashMap<>();

        for (TeamStageEventCollection eventCollection : items) {   // for each stage
            for (TeamEvent event : eventCollection.getEvents()) {    // for each event

                // Add each event only at its first occurrence, so duplicated events are skipped
                DateTime startDate = event.getParsedStartDate();

                // Events without a parsed start date cannot be placed on a day and are left out.
                if (startDate == null){
                    continue;
                }

                // Cutting the time to the start of the day makes all events of one date share a
                // single map key.
                startDate = startDate.withTimeAtStartOfDay();

                List<Pair<TeamEvent, TeamStage>> eventsForDay = eventsMap.get(startDate);

                if (eventsForDay == null) {
                    eventsForDay = new ArrayList<>();
                    eventsMap.put(startDate, eventsForDay);
                }

                Pair<TeamEvent, TeamStage> entry = new Pair<>(event, eventCollection.getStage());

                // The map is used only for its keys; the first occurrence of an id keeps its stage
                // and later copies are dropped.
                if (!eventMap.containsKey(event.getId())) {
                    eventsForDay.add(entry);
                    eventMap.put(event.getId(), null);
                }
            }
        }
        return eventsMap;
    }

    /**
     * Receives the finished row list; createItems calls it once and in the same call, including
     * with an empty list.
     */
    public interface ItemCreator {

        void onCreated(List<BaseRecyclerItem> items);

    }

}
