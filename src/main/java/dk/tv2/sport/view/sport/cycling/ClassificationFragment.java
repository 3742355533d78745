/*
 * Shows a cycling stage's classifications (total, points, mountain, youth and team) as the top
 * three of each, with a button that opens the full list on a separate screen. updateSportItems
 * first fetches tournament data through TourInfoProvider. Once that succeeds, loadClassification
 * asks the sport controller for either the stage standings, when there is no event id, or one
 * event's results. Both paths feed getStandingTopThree, which sorts each category and builds its
 * rows. mStageId is set on each refresh and read by the later callbacks and button clicks.
 */
package dk.tv2.sport.view.sport.cycling;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.sport.R;
import dk.tv2.sport.SportFragmentActivity;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.controller.TourInfoProvider;
import dk.tv2.sport.model.sport.cycling.CyclingResult;
import dk.tv2.sport.model.sport.cycling.CyclingResults;
import dk.tv2.sport.model.sport.cycling.CyclingStandings;
import dk.tv2.sport.view.SimpleRecyclerFragment;
import dk.tv2.sport.view.recycler.RecyclerCyclingResult;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.sport.BaseSportFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassificationFragment extends BaseSportFragment {

    private static final String TAG = ClassificationFragment.class.getSimpleName();
    /**
     * Argument keys read by updateSportItems and by the show-all click when it builds the screen
     * title.
     */
    private static final String KEY_STAGE_ID = "stageId";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_STAGE_NAME = "stageName";
    private static final String KEY_EVENT_NAME = "eventName";

    /**
     * Holds the tour-data subscription so that onDestroyView can dispose it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private String mStageId;

    public static void writeArguments(@NonNull Bundle args, @NonNull StageConfig stageConfig) {
        args.putString(KEY_EVENT_ID, stageConfig.getEventId());
        args.putString(KEY_STAGE_ID, stageConfig.getStageId());
        args.putString(KEY_STAGE_NAME, stageConfig.getStageName());
        args.putString(KEY_EVENT_NAME, stageConfig.getEventName());
    }

    /**
     * A null eventId makes loadClassification load the stage standings; stageName and eventName
     * are used only for the full-list title.
     */
    public static void writeArguments(@NonNull Bundle args, @NonNull String stageId, @Nullable String eventId, @Nullable String stageName, @Nullable String eventName) {
        args.putString(KEY_EVENT_ID, eventId);
        args.putString(KEY_STAGE_ID, stageId);
        args.putString(KEY_STAGE_NAME, stageName);
        args.putString(KEY_EVENT_NAME, eventName);
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view goes stops the pending success or error callback from running
        // against a destroyed view.
        disposable.clear();
        super.onDestroyView();
    }


    @Override
    public void updateSportItems() {
        mStageId = getArguments().getString(KEY_STAGE_ID);
        final String eventId = getArguments().getString(KEY_EVENT_ID);

        // Without a stage id nothing is loaded, and the list keeps whatever it already showed.
        if (mStageId == null) {
            setRefreshing(false);
            return;
        }
        setRefreshing(true);
        final TourInfoProvider tourInfoProvider = new TourInfoProvider();
        // The fetched data is discarded; a successful fetch only gates loading the classification.
        // Work runs on the io scheduler, and callbacks arrive on the main thread so they can
        // update views.
        disposable.add(tourInfoProvider.getTournamentData(mStageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> loadClassification(eventId), throwable -> {
                    setRefreshing(false);
                    showNoContentMessage(getString(R.string.news_ui_no_connection), true);
                }));
    }

    /**
     * Both branches update the adapter, stop the spinner, show a no-content message when every
     * category was empty, and add a no-connection notice when the data came from cache.
     */
    private void loadClassification(String eventId) {
        if (eventId == null) {
            getSportController().loadCyclingStandings(mStageId, new SportEventLoadingCallback<CyclingStandings>() {

                @Override
                public void onSportDataLoaded(@NonNull CyclingStandings cyclingStandings, boolean fromCache) {
                    List<BaseRecyclerItem> items = getStageClassification(cyclingStandings);
                    getAdapter().updateItems(items);
                    setRefreshing(false);
                    // The list is empty only when all five categories were null or empty, since
                    // each non-empty category adds at least a header.
                    if (items.isEmpty()) {
                        showNoContentMessage(String.format(getString(R.string.txt_no_content), "stilling"), false);
                    }
                    // Cached data stays on screen; the notice is shown in addition.
                    if (fromCache) {
                        showNoConnectionMessage();
                    }
                }

                @Override
                public void onSportDataLoadingFailed() {
                    setRefreshing(false);
                    showNoContentMessage(getString(R.string.news_ui_no_connection), true);
                }
            });
        } else {
            getSportController().loadCyclingResults(mStageId, eventId, new SportEventLoadingCallback<CyclingResults>() {

                @Override
                public void onSportDataLoaded(@NonNull CyclingResults cyclingResults, boolean fromCache) {
                    List<BaseRecyclerItem> items = getEventClassification(cyclingResults);
                    getAdapter().updateItems(items);
                    setRefreshing(false);
                    if (items.isEmpty()) {
                        showNoContentMessage(String.format(getString(R.string.txt_no_content), "stilling"), false);
                    }
                    if (fromCache) {
                        showNoConnectionMessage();
                    }
                }

                @Override
                public void onSportDataLoadingFailed() {
                    setRefreshing(false);
                    showNoContentMessage(getString(R.string.news_ui_no_connection), true);
                }
            });
        }
    }

    /**
     * Unlike the top-three view, it adds every result, including null entries, without sorting;
     * getStandingTopThree has already sorted the list it passes in.
     */
    private List<BaseRecyclerItem> getSingleClassification(@NonNull List<CyclingResult> cyclingResult, @NonNull String stageId, @NonNull String classificationName) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        RecyclerSimpleHeader simpleHeader = new RecyclerSimpleHeader(classificationName);
        simpleHeader.setTopMargin(false);
        simpleHeader.setThickDivider(false);
        items.add(simpleHeader);
        for (CyclingResult result : cyclingResult) {
            RecyclerCyclingResult item = new RecyclerCyclingResult(stageId, result);
            items.add(item);
        }
        // The closing header ends the list, as it ends a short category in getStandingTopThree.
        items.add(new RecyclerSimpleHeader(true));
        return items;
    }

    /**
     * Categories come in a fixed order (total, points, mountain, youth, team), and a category
     * without data adds nothing.
     */
    private List<BaseRecyclerItem> getStageClassification(@NonNull CyclingStandings cyclingStandings) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        List<BaseRecyclerItem> mixedSection = getStandingTopThree(cyclingStandings.getCyclingGeneralStandings(), getString(R.string.total_score));
        List<BaseRecyclerItem> pointSection = getStandingTopThree(cyclingStandings.getCyclingPointStandings(), getString(R.string.points));
        List<BaseRecyclerItem> mountainSection = getStandingTopThree(cyclingStandings.getCyclingMountainStandings(), getString(R.string.mountain));
        List<BaseRecyclerItem> youngSection = getStandingTopThree(cyclingStandings.getCyclingYouthStandings(), getString(R.string.youth));
        List<BaseRecyclerItem> teamSection = getStandingTopThree(cyclingStandings.getCyclingTeamStandings(), getString(R.string.team));

        items.addAll(mixedSection);
        items.addAll(pointSection);
        items.addAll(mountainSection);
        items.addAll(youngSection);
        items.addAll(teamSection);
        return items;
    }

    /**
     * Same layout as getStageClassification, built from one event's results instead of the stage
     * standings.
     */
    private List<BaseRecyclerItem> getEventClassification(@NonNull CyclingResults cyclingResults) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        List<BaseRecyclerItem> mixedSection = getStandingTopThree(cyclingResults.getCyclingGeneralResults(), getString(R.string.total_score));
        List<BaseRecyclerItem> pointSection = getStandingTopThree(cyclingResults.getCyclingPointResults(), getString(R.string.points));
        List<BaseRecyclerItem> mountainSection = getStandingTopThree(cyclingResults.getCyclingMountainResults(), getString(R.string.mountain));
        List<BaseRecyclerItem> youngSection = getStandingTopThree(cyclingResults.getCyclingYouthResults(), getString(R.string.youth));
        List<BaseRecyclerItem> teamSection = getStandingTopThree(cyclingResults.getCyclingTeamResults(), getString(R.string.team));

        items.addAll(mixedSection);
        items.addAll(pointSection);
        items.addAll(mountainSection);
        items.addAll(youngSection);
        items.addAll(teamSection);
        return items;
    }

    @NonNull
    private List<BaseRecyclerItem> getStandingTopThree(@Nullable List<CyclingResult> cyclingResults, @NonNull String classificationName) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        if (cyclingResults != null && !cyclingResults.isEmpty()) {
            // Sorts the caller's list in place by CyclingResult's natural order; the show-all
            // click later reuses this sorted list.
            Collections.sort(cyclingResults);

            RecyclerSimpleHeader simpleHeader = new RecyclerSimpleHeader(classificationName);
            simpleHeader.setTopMargin(false);
            simpleHeader.setThickDivider(false);
            items.add(simpleHeader);

            int count = Math.min(cyclingResults.size(), 3);
            for (int i = 0; i < count; i++) {
                // A null among the first three is skipped without pulling in a fourth entry, so
                // fewer than three rows can appear.
                if (cyclingResults.get(i) != null) {
                    RecyclerCyclingResult item = new RecyclerCyclingResult(mStageId, cyclingResults.get(i));
                    items.add(item);
                }
            }
            // The show-all button takes the place of the closing header, so each category ends
            // with exactly one of the two.
            if (cyclingResults.size() > count) {
                items.add(new RecyclerShowMoreButton(getString(R.string.show_all), view -> {
                    List<BaseRecyclerItem> classificationItems = getSingleClassification(cyclingResults, mStageId, classificationName);

                    Bundle bundle = new Bundle();
                    SimpleRecyclerFragment.writeArguments(bundle, classificationItems);

                    String eventName = getArguments().getString(KEY_EVENT_NAME);
                    String stageName = getArguments().getString(KEY_STAGE_NAME);
                    // Example: stage "Stage 3" with event "Sprint" gives "Stage 3: Sprint";
                    // without an event name the title is the stage name alone.
                    String title = eventName != null ? (stageName + ": " + eventName) : stageName;

                    // Opens SportFragmentActivity hosting SimpleRecyclerFragment with the full
                    // list, under the classification tab title.
                    startActivity(SportFragmentActivity.newIntent(getContext(), getString(R.string.tab_classification), title, bundle, SimpleRecyclerFragment.class));
                }));
            } else {
                items.add(new RecyclerSimpleHeader(true));
            }
        }
        return items;
    }
}
