/*
 * Loads match and race listings for a list of section tournaments and merges them into one map
 * from day to recycler rows, which is handed to an IEventLoadedListener. loadSectionTournaments
 * starts one asynchronous load per tournament, chosen by its sport id, and counts the loads still
 * open in mLoadCounter. Each completion, success or failure, decrements the counter and stores its
 * per-day map through requestLoaded. When the counter reaches zero, formatData merges the stored
 * maps in the caller's tournament order, and the listener is called once, flagged as cached if any
 * load came from cache. Cycling is two chained Rx steps observed on uiScheduler, tour colour and
 * then stage data, and SportView turns each sport's data into per-day lists that each open with a
 * tournament header row.
 */
package dk.tv2.sport.model.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerAd;
import dk.tv2.sport.BaseSportActivity;
import dk.tv2.sport.SportFragmentActivity;
import dk.tv2.sport.TeamSportTournamentActivity;
import dk.tv2.sport.cyclingstagelist.CyclingStageData;
import dk.tv2.sport.cyclingstagelist.CyclingStageDataProvider;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.newslibrary.model.EventAssociation;
import dk.tv2.sport.model.controller.SportController;
import dk.tv2.sport.model.controller.TourInfoProvider;
import dk.tv2.sport.model.sport.basketball.BasketballStageEventCollection;
import dk.tv2.sport.model.sport.cycling.CyclingEvent;
import dk.tv2.sport.model.sport.handball.HandballStageEventCollection;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStageEventCollection;
import dk.tv2.sport.model.sport.motorsport.FormulaEvent;
import dk.tv2.sport.model.sport.motorsport.FormulaStage;
import dk.tv2.sport.model.sport.motorsport.FormulaStageEventCollection;
import dk.tv2.sport.model.sport.soccer.SoccerStageEventCollection;
import dk.tv2.sport.model.sport.teamsport.TeamEvent;
import dk.tv2.sport.model.sport.teamsport.TeamStage;
import dk.tv2.sport.model.sport.teamsport.TeamStageEventCollection;
import dk.tv2.sport.util.SectionTournamentUtils;
import dk.tv2.sport.view.recycler.RecyclerCyclingEvent;
import dk.tv2.sport.view.recycler.RecyclerMotorEvent;
import dk.tv2.sport.view.recycler.RecyclerSectionTournament;
import dk.tv2.sport.view.recycler.RecyclerSportsHeader;
import dk.tv2.sport.view.recycler.RecyclerTeamMatch;
import dk.tv2.sport.view.sport.cycling.CyclingRaceActivity;
import dk.tv2.sport.view.sport.cycling.tourpromo.TourPromoActivity;
import dk.tv2.sport.view.sport.formula.GrandPrixFragment;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class DynamicSportLoader {

    /**
     * Route colour passed to the cycling stage load when the tour colour request fails.
     */
    public static final String DEFAULT_COLOR = "ffc915";
    private final IEventLoadedListener mListener;
    private final SportController mSportController;
    private final CyclingStageDataProvider provider;
    private Scheduler uiScheduler;
    /**
     * mIsLoading blocks overlapping load calls, mIsFrontPage turns off the per-sport headers in
     * formatData, and mLoadedFromCache is ORed over the results of every tournament.
     */
    private boolean mIsLoading, mIsFrontPage, mLoadedFromCache;
    /**
     * Number of tournament loads still open in the current call; it rises once per tournament and
     * falls once per completion, and reaching zero in requestLoaded triggers delivery.
     */
    private int mLoadCounter;
    /**
     * Per-tournament results, each a day-to-rows map or null for a failed or empty load. It is
     * never cleared, so a later call overwrites entries for the same tournaments and keeps the
     * rest; formatData only reads tournaments listed in mTournamentOrder.
     */
    private Map<SectionTournament, Map<DateTime, List<BaseRecyclerItem>>> mResult;
    private List<SectionTournament> mTournamentOrder;
    /**
     * Holds only the cycling Rx subscriptions so clear can dispose them; the SportController
     * callbacks are not tracked here.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    private Section mSection;
    /**
     * Overwritten with the value of each tour colour that loads successfully.
     */
    private String routeColor = DEFAULT_COLOR;

    /**
     * Called once per completed load call with the merged day-to-rows map; cached is true when at
     * least one tournament's data came from cache.
     */
    public interface IEventLoadedListener {
        void eventsLoaded(Map<DateTime, List<BaseRecyclerItem>> events, boolean cached);
    }

    /**
     * The cycling stage provider is given Schedulers.io(), while the tour colour and stage results
     * are observed on uiScheduler.
     */
    public DynamicSportLoader(IEventLoadedListener listener, SportController controller, Scheduler uiScheduler) {
        mResult = new ArrayMap<>();
        mListener = listener;
        mSportController = controller;
        provider = new CyclingStageDataProvider(mSportController, Schedulers.io());
        this.uiScheduler = uiScheduler;
    }

    /**
     * Ignored while an earlier call is still loading. The from and to dates are passed only to the
     * SportController loads; the cycling branch does not use them.
     */
    public void loadSectionTournaments(@NonNull final Section section, @NonNull List<SectionTournament> tournaments, @NonNull Date from, @NonNull Date to, boolean isFrontPage, @NonNull final ISectionListener listener) {
        if (mIsLoading) return;
        mIsLoading = true;
        mLoadedFromCache = false;
        mLoadCounter = 0;
        mIsFrontPage = isFrontPage;
        mTournamentOrder = tournaments;
        mSection = section;

        // Each tournament bumps mLoadCounter before its load is started, so a completion of an
        // earlier tournament cannot see zero while this one is still to be issued.
        for (int i = 0; i < tournaments.size(); i++) {
            final SectionTournament sectionTournament = tournaments.get(i);
            mLoadCounter++;
            switch (sectionTournament.getSportId()) {
                // Cycling needs the tour colour before its stages, so the load is chained:
                // getTourColor, then loadCyclingEvents on either outcome, or an empty cycling map
                // when the id or title is null.
                case "cycling":
                    final String tourId = sectionTournament.getId();
                    // The tournament title is used as the stageName argument of the cycling
                    // load.
                    final String stageName = sectionTournament.getTitle();
                    // Both the success and the error path of the colour request go on to finish
                    // this tournament's load.
                    compositeDisposable.add(new TourInfoProvider().getTourColor(tourId)
                            .observeOn(uiScheduler)
                            .subscribe(eventAssociation ->
                                    this.onTourColorLoaded(tourId, stageName, listener, sectionTournament, eventAssociation),
                                    throwable ->
                                    this.onTourColorFailed(tourId, stageName, listener, sectionTournament, throwable)));
                    break;
                // A null event list in the wrapper is stored as a null map, which formatData
                // skips. A failed load also stores null, but unlike a success it never sets
                // mLoadedFromCache. The handball, ice hockey and basketball branches below repeat
                // this pattern with their own loader and getter.
                case "1":
                    mSportController.loadSoccerEvents(sectionTournament.getId(), from, to, new SportEventLoadingCallback<SoccerStageEventCollection.Wrapper>() {
                        @Override
                        public void onSportDataLoaded(@NonNull SoccerStageEventCollection.Wrapper result, boolean cached) {
                            // The decrement has to come before requestLoaded, which checks for
                            // zero to decide whether to deliver.
                            mLoadedFromCache |= cached;
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, result.getSoccerStageEvents() != null ? SportView.makeTeamSport(result.getSoccerStageEvents(), sectionTournament, listener) : null);
                        }

                        @Override
                        public void onSportDataLoadingFailed() {
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, null);
                        }
                    });
                    break;
                case "20":
                    mSportController.loadHandballEvents(sectionTournament.getId(), from, to, new SportEventLoadingCallback<HandballStageEventCollection.Wrapper>() {
                        @Override
                        public void onSportDataLoaded(@NonNull HandballStageEventCollection.Wrapper result, boolean cached) {
                            mLoadedFromCache |= cached;
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, result.getHandballStageEvents() != null ? SportView.makeTeamSport(result.getHandballStageEvents(), sectionTournament, listener) : null);
                        }

                        @Override
                        public void onSportDataLoadingFailed() {
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, null);
                        }
                    });
                    break;
                case "5":
                    mSportController.loadIceHockeyEvents(sectionTournament.getId(), from, to, new SportEventLoadingCallback<IceHockeyStageEventCollection.Wrapper>() {
                        @Override
                        public void onSportDataLoaded(@NonNull IceHockeyStageEventCollection.Wrapper result, boolean cached) {
                            mLoadedFromCache |= cached;
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, result.getIceHockeyStageEvents() != null ? SportView.makeTeamSport(result.getIceHockeyStageEvents(), sectionTournament, listener) : null);
                        }

                        @Override
                        public void onSportDataLoadingFailed() {
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, null);
                        }
                    });
                    break;
                case "23":
                    mSportController.loadBasketballEvents(sectionTournament.getId(), from, to, new SportEventLoadingCallback<BasketballStageEventCollection.Wrapper>() {
                        @Override
                        public void onSportDataLoaded(@NonNull BasketballStageEventCollection.Wrapper result, boolean cached) {
                            mLoadedFromCache |= cached;
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, result.getBasketballStageEvents() != null ? SportView.makeTeamSport(result.getBasketballStageEvents(), sectionTournament, listener) : null);
                        }

                        @Override
                        public void onSportDataLoadingFailed() {
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, null);
                        }
                    });
                    break;
                // Motor sport uses the same callback pattern but builds its rows with
                // makeFormularOne.
                case "22":
                    mSportController.loadMotorEvents(sectionTournament.getId(), from, to, new SportEventLoadingCallback<FormulaStageEventCollection.Wrapper>() {
                        @Override
                        public void onSportDataLoaded(@NonNull FormulaStageEventCollection.Wrapper result, boolean cached) {
                            mLoadedFromCache |= cached;
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, result.getMotorsportStageEvents() != null ? SportView.makeFormularOne(result.getMotorsportStageEvents(), sectionTournament, listener) : null);
                        }

                        @Override
                        public void onSportDataLoadingFailed() {
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, null);
                        }
                    });
                    break;
                // Unknown sport ids cancel their own increment and store nothing, so they never
                // hold up delivery.
                default:
                    mLoadCounter--;
                    break;
            }
        }
        // Covers calls where nothing is left open after the loop, for example an empty list or
        // only unknown sport ids, so the listener still gets a result. The mIsLoading check stops
        // a second delivery if requestLoaded already delivered.
        if (mIsLoading && mLoadCounter == 0) {
            mIsLoading = false;
            mListener.eventsLoaded(formatData(listener, mResult), mLoadedFromCache);
        }
    }

    /**
     * Runs on uiScheduler. If tourId or stageName is null, no stage load happens. The tournament
     * then completes with an empty cycling map.
     */
    public void onTourColorLoaded(String tourId, String stageName, ISectionListener listener, SectionTournament sectionTournament, EventAssociation eventAssociation) throws Exception {
        // The colour value is also kept in the routeColor field, and the same value goes to the
        // stage load.
        routeColor = eventAssociation.getValue();
        if (tourId != null && stageName != null) {
            loadCyclingEvents(listener, sectionTournament, tourId, stageName, routeColor);
        } else {
            mLoadCounter--;
            requestLoaded(listener, sectionTournament, SportView.makeCycling(sectionTournament, listener, Collections.emptyList()));
        }
    }

    /**
     * Same flow as onTourColorLoaded, except that the stage load gets DEFAULT_COLOR, the
     * routeColor field is left unchanged, and the throwable is not inspected.
     */
    public void onTourColorFailed(String tourId, String stageName, ISectionListener listener, SectionTournament sectionTournament, Throwable throwable) throws Exception {
        if (tourId != null && stageName != null) {
            loadCyclingEvents(listener, sectionTournament, tourId, stageName, DEFAULT_COLOR);
        } else {
            mLoadCounter--;
            requestLoaded(listener, sectionTournament, SportView.makeCycling(sectionTournament, listener, Collections.emptyList()));
        }
    }

    /**
     * Counts this tournament down on both success and error. An error stores an empty cycling map
     * rather than null, so formatData finds nothing to add for it.
     */
    private void loadCyclingEvents(@NonNull final ISectionListener listener, SectionTournament sectionTournament, String tourId, String stageName, String routeColor) {
        compositeDisposable.add(provider.loadStagesData(tourId, stageName)
                .observeOn(uiScheduler)
                .subscribe(cyclingStageData -> {
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, SportView.makeCycling(sectionTournament, listener, cyclingStageData));
                        },
                        error -> {
                            mLoadCounter--;
                            requestLoaded(listener, sectionTournament, SportView.makeCycling(sectionTournament, listener, Collections.emptyList()));
                        }));
    }

    /**
     * Merges the per-tournament maps into one day-keyed map, visiting tournaments in
     * mTournamentOrder so that within each day rows from earlier tournaments come first. Example,
     * not front page, one day holding soccer A, soccer B, then handball C: header(A's sport name),
     * A rows, ad, B rows, header(C's sport name), C rows. The ad follows the first tournament that
     * reaches a day, because it is appended only when that day's list is created.
     */
    private Map<DateTime, List<BaseRecyclerItem>> formatData(final ISectionListener listener, Map<SectionTournament, Map<DateTime, List<BaseRecyclerItem>>> result) {
        Map<DateTime, List<BaseRecyclerItem>> ret = new ArrayMap<>();

        // Sport id of the last header added on each day. A sport that comes back on a day after
        // another sport gets a second header.
        Map<DateTime, String> lastSport = new ArrayMap<>();
        for (SectionTournament sectionTournament : mTournamentOrder) {
            Map<DateTime, List<BaseRecyclerItem>> tournament = result.get(sectionTournament);
            if (tournament == null) continue;
            for (Map.Entry<DateTime, List<BaseRecyclerItem>> entry : tournament.entrySet()) {
                DateTime key = entry.getKey();
                List<BaseRecyclerItem> items = entry.getValue();

                List<BaseRecyclerItem> existing = ret.get(key);
                boolean isNewEntry = existing == null;
                if (isNewEntry) {
                    existing = new ArrayList<>();
                    ret.put(key, existing);
                }

                if (!mIsFrontPage) {
                    String sport = lastSport.get(key);
                    // With no header yet for that day the lookup is null, which never equals the
                    // sport id, so the first tournament of each day always gets a header.
                    if (!sectionTournament.getSportId().equals(sport)) {
                        lastSport.put(key, sectionTournament.getSportId());
                        existing.add(new RecyclerSportsHeader(sectionTournament.getSportName()));
                    }
                }

                existing.addAll(items);
                if (isNewEntry) {
                    existing.add(new RecyclerAd(-1, mSection, listener, null));
                }
            }
        }
        return ret;
    }

    /**
     * Stores a tournament's result, null included, and delivers once no load is open. Callers
     * decrement mLoadCounter first, and delivery rebuilds the merged map from all of mResult.
     */
    private void requestLoaded(ISectionListener listener, SectionTournament sectionTournament, Map<DateTime, List<BaseRecyclerItem>> result) {
        mResult.put(sectionTournament, result);
        if (mLoadCounter == 0) {
            mIsLoading = false;
            mListener.eventsLoaded(formatData(listener, mResult), mLoadedFromCache);
        }
    }

    /**
     * Disposes only the cycling Rx subscriptions; SportController loads still call back. A
     * disposed CompositeDisposable disposes anything added to it afterwards, so cycling loads
     * started by later calls are cancelled at once.
     */
    public void clear() {
        compositeDisposable.dispose();
    }


    /**
     * Builders that turn one tournament's data into a map from start of day to rows. Each day's
     * list opens with a RecyclerSectionTournament whose click first tries to open the tournament's
     * section through SectionTournamentUtils and otherwise starts a sport-specific screen.
     */
    private static class SportView {

        /**
         * The first stage of a day creates that day's list with its header, and later stages of
         * the same day are appended, so rows keep the order of data. An empty data list gives an
         * empty map.
         */
        static Map<DateTime, List<BaseRecyclerItem>> makeCycling(final SectionTournament sectionTournament, @NonNull final ISectionListener listener, @NonNull List<CyclingStageData> data) {
            final Map<DateTime, List<BaseRecyclerItem>> result = new ArrayMap<>();
            // One listener is shared by every cycling row built here: a subscribe toggle shows a
            // push toast when the view's context is a BaseSportActivity, and play opens
            // TourPromoActivity.
            RecyclerCyclingEvent.Listener eventListener = new RecyclerCyclingEvent.Listener() {
                @Override
                public void onSubscribeClicked(View v, CyclingEvent event, boolean isChecked) {
                    if (v.getContext() instanceof BaseSportActivity) {
                        ((BaseSportActivity) v.getContext()).showPushToast(event.getName(), isChecked);
                    }
                }

                @Override public void onPlayButtonClicked(View v, CyclingEvent event) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, TourPromoActivity.class);
                    context.startActivity(intent);
                }
            };

            for (CyclingStageData cyclingStageData : data) {
                RecyclerCyclingEvent recyclerEvent = new RecyclerCyclingEvent(cyclingStageData.getEvent(),
                        sectionTournament.getId(), sectionTournament.getTitle(),
                        cyclingStageData.getProfileUrl(), cyclingStageData.getRouteColor(),
                        eventListener,
                        cyclingStageData.getGroup());

                // withTimeAtStartOfDay gives every event on the same calendar day one key; events
                // at 14:00 and 18:30 on one day both map to that day's midnight.
                DateTime start = cyclingStageData.getEvent().getParsedStartDate().withTimeAtStartOfDay();
                if (!result.containsKey(start)) {
                    List<BaseRecyclerItem> list = new ArrayList<>();
                    list.add(new RecyclerSectionTournament(sectionTournament.getTitle(), v -> {
                        if (!SectionTournamentUtils.tryOpenSectionForTournament(sectionTournament.getId(), listener)) {
                            v.getContext().startActivity(CyclingRaceActivity.newIntent(v.getContext(),
                                    sectionTournament.getId(), sectionTournament.getTitle(),
                                    sectionTournament.getSectionId()));
                        }
                    }));
                    list.add(recyclerEvent);
                    result.put(start, list);
                } else {
                    result.get(start).add(recyclerEvent);
                }
            }
            return result;
        }

        /**
         * One header per day, named after the stage of the first collection that produced an event
         * on that day. Events from later collections on the same day go under that header.
         */
        static Map<DateTime, List<BaseRecyclerItem>> makeFormularOne(List<FormulaStageEventCollection> list, final SectionTournament sectionTournament, @NonNull final ISectionListener listener) {
            Map<DateTime, List<BaseRecyclerItem>> eventResultList = new ArrayMap<>();
            for (FormulaStageEventCollection eventCollection : list) {
                // Collections without events are skipped before their stage is read.
                if (!eventCollection.getMotorsportEvents().isEmpty()) {

                    for (int i = 0; i < eventCollection.getMotorsportEvents().size(); i++) {

                        final FormulaEvent event = eventCollection.getMotorsportEvents().get(i);
                        final FormulaStage stage = eventCollection.getMotorsportStage();

                        DateTime start = event.getParsedStartDate().withTimeAtStartOfDay();
                        List<BaseRecyclerItem> existing = eventResultList.get(start);

                        if (existing == null) {
                            existing = new ArrayList<>();
                            eventResultList.put(start, existing);

                            // Captured for the header's click, which opens GrandPrixFragment for
                            // this stage when the section cannot be opened.
                            final FormulaStage firstStage = eventCollection.getMotorsportStage();
                            existing.add(new RecyclerSectionTournament(firstStage.getName(), v -> {
                                if (!SectionTournamentUtils.tryOpenSectionForTournament(sectionTournament.getId(), listener)) {
                                    Bundle bundle = new Bundle();
                                    GrandPrixFragment.writeArguments(bundle, sectionTournament.getId(), firstStage.getId(), firstStage.getName());
                                    v.getContext().startActivity(SportFragmentActivity.newIntent(v.getContext(), firstStage.getName(), null, bundle, GrandPrixFragment.class));
                                }
                            }));
                        }

                        // Each event row carries its own collection's stage, even when the day's
                        // header names the stage of an earlier collection.
                        existing.add(new RecyclerMotorEvent(
                                sectionTournament.getId(),
                                stage.getId(),
                                stage.getName(),
                                event,
                                (v, isChecked) -> {
                                    if (v.getContext() instanceof BaseSportActivity) {
                                        ((BaseSportActivity) v.getContext()).showPushToast(event.getName(), isChecked);
                                    }
                                }));
                    }
                }
            }
            return eventResultList;
        }

        /**
         * Works in three passes: group (stage, event) pairs by start of day, sort each day by
         * start time, then emit a header and one RecyclerTeamMatch per pair. Null collections and
         * null events are skipped.
         */
        static Map<DateTime, List<BaseRecyclerItem>> makeTeamSport(@NonNull List<? extends TeamStageEventCollection> list, @NonNull final SectionTournament sectionTournament, @NonNull final ISectionListener listener) {

            Map<DateTime, List<Pair<TeamStage, TeamEvent>>> result = new ArrayMap<>();

            for (TeamStageEventCollection eventCollection : list) {
                if (eventCollection == null) {
                    continue;
                }
                for (TeamEvent event : eventCollection.getEvents()) {
                    if (event == null) {
                        continue;
                    }
                    DateTime start = event.getParsedStartDate().withTimeAtStartOfDay();
                    List<Pair<TeamStage, TeamEvent>> existing = result.get(start);
                    if (existing == null) {
                        existing = new ArrayList<>();
                        result.put(start, existing);
                    }
                    existing.add(new Pair<>(eventCollection.getStage(), event));
                }
            }


            for (List<Pair<TeamStage, TeamEvent>> existing : result.values()) {

                // Collections.sort is stable, so matches that start at the same moment keep the
                // order in which their collections were listed.
                Collections.sort(existing, (lhs, rhs) -> lhs.second.getParsedStartDate().compareTo(rhs.second.getParsedStartDate()));

            }


            Map<DateTime, List<BaseRecyclerItem>> resultList = new ArrayMap<>();
            for (Map.Entry<DateTime, List<Pair<TeamStage, TeamEvent>>> entry : result.entrySet()) {

                List<BaseRecyclerItem> existing = new ArrayList<>();
                resultList.put(entry.getKey(), existing);

                existing.add(new RecyclerSectionTournament(sectionTournament.getTitle(), v -> {
                    if (!SectionTournamentUtils.tryOpenSectionForTournament(sectionTournament.getId(), listener)) {
                        Intent intent = TeamSportTournamentActivity.newIntent(v.getContext(), sectionTournament);
                        v.getContext().startActivity(intent);
                    }
                }));

                for (final Pair<TeamStage, TeamEvent> pair : entry.getValue()) {
                    // Pairs whose stage has no stage properties are left out, since isCup is read
                    // from them. A day whose pairs are all left out still keeps its header row.
                    if (sectionTournament != null && pair.first.getStageProperties() != null) {
                        existing.add(new RecyclerTeamMatch(sectionTournament.getSportId(), sectionTournament.getId(), sectionTournament.getTitle(), pair.first.getStageProperties().isCup(), pair.first, pair.second, (v, isChecked) -> {
                            if (v.getContext() instanceof BaseSportActivity) {
                                ((BaseSportActivity) v.getContext()).showPushToast(pair.second.getName(), isChecked);
                            }
                        }));
                    }
                }
            }
            return resultList;
        }
    }

}
