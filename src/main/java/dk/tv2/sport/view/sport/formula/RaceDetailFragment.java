/*
 * Shows one motor race by starting up to three asynchronous loads (intermediate results, the stage
 * when no stage name was passed, and the event) and rebuilding the list once every one of them has
 * answered, whether it succeeded or failed. The callbacks write their results into shared fields,
 * and a pending-call counter decides when updateAdapter may read them. Before the start it shows
 * only a countdown; otherwise it shows a details item and a results table built from the event's
 * final results or, lacking those, from the last intermediate-result set. The hosting activity
 * receives the loaded event and stage name through ICallback.
 */
package dk.tv2.sport.view.sport.formula;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.IToolbarActivity;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.motorsport.FormulaEvent;
import dk.tv2.sport.model.sport.motorsport.FormulaIntermediateResult;
import dk.tv2.sport.model.sport.motorsport.FormulaResult;
import dk.tv2.sport.model.sport.motorsport.FormulaStage;
import dk.tv2.sport.view.recycler.GeneralTableRowProvider;
import dk.tv2.sport.view.recycler.RecyclerCountdownItem;
import dk.tv2.sport.view.recycler.RecyclerGeneralTableRow;
import dk.tv2.sport.view.recycler.RecyclerMotorRaceDetail;
import dk.tv2.sport.view.recycler.RecyclerMotorRaceResult;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class RaceDetailFragment extends BaseSportFragment {
    private final boolean DEBUG_MODE = false;
    private static final String KEY_TOURNAMENT_ID = "tournamentId";
    private static final String KEY_STAGE_ID = "stageId";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_STAGE_NAME = "stageName";
    private static final String TAG = RaceDetailFragment.class.getName();

    private FormulaEvent mEvent;
    private FormulaStage mStage;
    private List<FormulaIntermediateResult> mIntermediateResults;
    /**
     * True if any of the responses in the current refresh came from cache; callbacks OR into it,
     * so a single cached response is enough to show the no-connection notice.
     */
    private boolean mLoadedFromCache;
    /**
     * Number of load calls still outstanding; raised before each request starts and lowered by
     * onCallFinished, and the adapter is rebuilt only when it returns to zero.
     */
    private int mLoadCount;

    /**
     * Stores the ids that updateSportItems reads back; a null stageName makes updateSportItems
     * fetch the stage itself so the name can be reported to the activity.
     */
    public static void writeArguments(@NonNull Bundle args, @NonNull String tournamentId,
            @NonNull String stageId, @NonNull String eventId, @Nullable String stageName) {
        args.putString(KEY_TOURNAMENT_ID, tournamentId);
        args.putString(KEY_STAGE_ID, stageId);
        args.putString(KEY_EVENT_ID, eventId);
        args.putString(KEY_STAGE_NAME, stageName);
    }

    @Override
    public void updateSportItems() {
        String tournamentId = getArguments().getString(KEY_TOURNAMENT_ID);
        String stageId = getArguments().getString(KEY_STAGE_ID);
        String eventId = getArguments().getString(KEY_EVENT_ID);
        String stageName = getArguments().getString(KEY_STAGE_NAME);

        // All three ids are needed to load anything; if one is missing, only the refresh indicator
        // is stopped and the current list stays as it is.
        if (tournamentId != null && stageId != null && eventId != null) {
            setRefreshing(true);

            // Clears what the previous refresh loaded, so an old event, old intermediate results
            // or an old cached flag cannot leak into this round.
            mEvent = null;
            mIntermediateResults = null;
            mLoadCount = 0;
            mLoadedFromCache = false;

            mLoadCount++;
            getSportController().loadMotorIntermediateResults(tournamentId, stageId, eventId,
                    new SportEventLoadingCallback<FormulaIntermediateResult.Wrapper>() {
                        @Override
                        public void onSportDataLoaded(@NonNull FormulaIntermediateResult.Wrapper wrapper, boolean fromCache) {
                            // For example, an event from the network combined with intermediate
                            // results from cache still leaves the flag true.
                            mLoadedFromCache |= fromCache;
                            mIntermediateResults = wrapper.getMotorsportScopeResults();
                            onCallFinished();
                        }

                        @Override
                        public void onSportDataLoadingFailed() {
                            onCallFinished();
                        }
                    });

            // The stage is only fetched to learn its name, so the pending count ends at 3 when no
            // name was passed and at 2 when one was.
            if (stageName == null) {
                mLoadCount++;
                getSportController().loadMotorStage(tournamentId, stageId, new SportEventLoadingCallback<FormulaStage.Wrapper>() {
                            @Override
                            public void onSportDataLoaded(@NonNull FormulaStage.Wrapper wrapper, boolean fromCache) {
                                mLoadedFromCache |= fromCache;
                                mStage = wrapper.motorsportStage;
                                onCallFinished();
                            }

                            @Override
                            public void onSportDataLoadingFailed() {
                                onCallFinished();
                            }
                        }
                );
            }

            mLoadCount++;
            getSportController().loadMotorEvent(tournamentId, stageId, eventId,
                    new SportEventLoadingCallback<FormulaEvent.Wrapper>() {
                        @Override
                        public void onSportDataLoaded(@NonNull FormulaEvent.Wrapper wrapper, boolean fromCache) {
                            mLoadedFromCache |= fromCache;
                            mEvent = wrapper.getMotorsportEvent();
                            onCallFinished();
                        }

                        @Override
                        public void onSportDataLoadingFailed() {
                            // A failure still counts down so the refresh can finish; mEvent then
                            // stays null and updateAdapter falls back to the no-connection
                            // message.
                            onCallFinished();
                        }
                    });
        } else {
            setRefreshing(false);
        }
    }

    /**
     * Called by every success and failure callback; the counter reaching zero marks the point at
     * which all requested data is in.
     */
    private void onCallFinished() {
        mLoadCount -= 1;

        if (mLoadCount == 0) {
            setRefreshing(false);
            updateAdapter();
        }
    }

    /**
     * The event is the only required piece; without it the list is cleared and the no-connection
     * message with its icon is shown.
     */
    private void updateAdapter() {
        if (mEvent != null) {
            // The stage name is reported as null whenever no stage object is held, for instance
            // when its load failed.
            if (getActivity() instanceof RaceDetailFragment.ICallback) {
                ((RaceDetailFragment.ICallback) getActivity()).onEventLoaded(mEvent, mStage == null ? null : mStage.getName());
            } else {
                Log.e(TAG, "Parent activity has to implement ICallback.");
            }

            List<BaseRecyclerItem> items = new ArrayList<>();
            // For a race that has not started, a countdown replaces details and results; if the
            // start date cannot be parsed, no item is added and the empty-list message below is
            // shown.
            if ("notstarted".equals(mEvent.getStatusType())) {
                DateTime startTime = mEvent.getParsedStartDate();
                if (startTime != null) {
                    // Padding and toolbar scrolling are switched off for the countdown and
                    // switched on again in the other branch, because the same fragment can move
                    // from one state to the other on a later refresh.
                    setRecyclerViewPaddingEnabled(false);
                    items.add(createCountdown(startTime));

                    if (getActivity() instanceof IToolbarActivity) {
                        ((IToolbarActivity) getActivity()).setScrollingToolbarEnabled(false);
                    }
                }
            } else {
                setRecyclerViewPaddingEnabled(true);
                if (getActivity() instanceof IToolbarActivity) {
                    ((IToolbarActivity) getActivity()).setScrollingToolbarEnabled(true);
                }

                items.add(createDetails(mEvent));

                // Final results take priority; only when they are null or empty is the last entry
                // of the intermediate-result list used.
                List<FormulaResult> results = mEvent.getMotorsportEventResults();
                if (results != null && !results.isEmpty()) {
                    items.addAll(createResults(results));
                } else if (mIntermediateResults != null && !mIntermediateResults.isEmpty()) {
                    items.addAll(createResults(mIntermediateResults.get(mIntermediateResults.size() - 1).getMotorsportIntermediateResults()));
                }
            }

            getAdapter().updateItems(items);

            // Only the not-started branch without a start date can leave the list empty, since the
            // other branch always adds the details item.
            if (items.isEmpty()) {
                showNoContentMessage(String.format(getString(R.string.txt_no_content), "løb"),
                        false
                );
            }

            // Cached content stays visible, with the no-connection notice shown on top of it.
            if (mLoadedFromCache) {
                showNoConnectionMessage();
            }
        } else {
            getAdapter().clearItems();
            showNoContentMessage(getString(R.string.news_ui_no_connection),
                    true // Use no internet icon.
            );
        }
    }

    /**
     * Sorts the passed list in place by FormulaResult's natural order, so the caller's list is
     * reordered too.
     */
    @NonNull
    private List<BaseRecyclerItem> createResults(@NonNull List<FormulaResult> results) {
        Collections.sort(results);

        // Find out if we need to show certain columns.
        boolean showPoints = false;
        boolean showPitStops = false;
        boolean showTime = false;
        // A column is shown as soon as one driver has a value for it, and the scan stops early
        // once all three are known to be needed; for example, all points at 0 with one driver
        // having a pit stop shows the pit column and hides the points column.
        for (FormulaResult player : results) {
            showPoints |= player.getPoints() > 0;
            showPitStops |= player.getPitStops() > 0;
            showTime |= player.getDuration() != null || player.getLapsBehind() > 0;
            if (showPoints && showPitStops && showTime) {
                break;
            }
        }

        // In the header the boolean passed to each column is the negated show flag, and the time
        // heading is bold only when the points column is hidden.
        List<BaseRecyclerItem> items = new ArrayList<>();

        // Table header.
        items.add(new RecyclerGeneralTableRow(
                GeneralTableRowProvider.MOTO_RACE_RESULTS_HEADER_ROW,
                new RecyclerGeneralTableRow.TextColumn(getString(R.string.result), RecyclerGeneralTableRow.TextColumn.STYLE_BOLD),
                new RecyclerGeneralTableRow.TextColumn(getString(R.string.pit), RecyclerGeneralTableRow.TextColumn.STYLE_NORMAL, !showPitStops),
                new RecyclerGeneralTableRow.TextColumn(getString(R.string.time), showPoints ? RecyclerGeneralTableRow.TextColumn.STYLE_NORMAL : RecyclerGeneralTableRow.TextColumn.STYLE_BOLD, !showTime),
                new RecyclerGeneralTableRow.TextColumn("P", RecyclerGeneralTableRow.TextColumn.STYLE_BOLD, !showPoints)
        ));

        // Every row gets the same three flags as the header so its cells line up with the visible
        // columns.
        for (FormulaResult player : results) {
                items.add(new RecyclerMotorRaceResult(player, showPitStops, showTime, showPoints));
        }

        return items;
    }

    @NonNull
    private BaseRecyclerItem createCountdown(@NonNull DateTime startTime) {
        return new RecyclerCountdownItem(startTime);
    }

    @NonNull
    private BaseRecyclerItem createDetails(@NonNull FormulaEvent event) {
        return new RecyclerMotorRaceDetail(event);
    }

    /**
     * Implemented by the hosting activity; updateAdapter only logs an error if the activity does
     * not implement it.
     */
    public interface ICallback {
        void onEventLoaded(@NonNull FormulaEvent event, @Nullable String stageName);
    }
}
