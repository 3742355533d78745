/*
 * Shows a stage's intermediate results as one small table per checkpoint: a header followed by the
 * top result rows. updateSportItems loads time, sprint and mountain results. Each checkpoint
 * becomes a pair of its distance and its rows, and the pairs are sorted by distance and flattened
 * into the adapter. A table with more than three results gets a button that rebuilds the same
 * checkpoint uncropped and opens it in a separate activity. mStageId is assigned in
 * updateSportItems and read when result rows are built, including on those later clicks.
 */
package dk.tv2.sport.view.sport.cycling;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.sport.R;
import dk.tv2.sport.SportFragmentActivity;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateResult;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults;
import dk.tv2.sport.view.SimpleRecyclerFragment;
import dk.tv2.sport.view.recycler.RecyclerCyclingResult;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StageCheckpointsFragment extends BaseSportFragment {

    /**
     * Number of result rows shown per checkpoint before the show-all button replaces the rest.
     */
    private static final int CROPPED_LIST_COUNT = 3;

    /**
     * Result type codes passed to createTable and getIconRes to choose the label and icon.
     */
    private static final int RESULT_TIME = 0;
    private static final int RESULT_POINT = 1;
    private static final int RESULT_MOUNTAIN = 2;

    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_STAGE_ID = "stageId";
    private static final String KEY_STAGE_NAME = "stageName";
    private static final String KEY_EVENT_NAME = "eventName";
    /**
     * Assigned at the start of updateSportItems; every result row created afterwards receives it.
     */
    private String mStageId;

    /**
     * Stores the ids needed for loading and the names used to build the show-all subtitle.
     */
    public static void writeArguments(@NonNull Bundle bundle, @NonNull StageConfig config) {
        bundle.putString(KEY_EVENT_ID, config.getEventId());
        bundle.putString(KEY_STAGE_ID, config.getStageId());
        bundle.putString(KEY_STAGE_NAME, config.getStageName());
        bundle.putString(KEY_EVENT_NAME, config.getEventName());
    }

    @Override
    public void updateSportItems() {
        String mEventId = getArguments().getString(KEY_EVENT_ID);
        mStageId = getArguments().getString(KEY_STAGE_ID);

        // Without both ids no load is made and the adapter keeps its previous rows.
        if (mEventId == null || mStageId == null) {
            setRefreshing(false);
            return;
        }

        setRefreshing(true);
        getSportController().loadCyclingIntermediateResults(mStageId, mEventId, new SportEventLoadingCallback<CyclingIntermediateResults>() {
            @Override
            public void onSportDataLoaded(@NonNull CyclingIntermediateResults stageResultWrapper, boolean okOnFailure) {
                List<BaseRecyclerItem> items = new ArrayList<>();

                // Each pair holds one checkpoint's distance and its complete row list.
                List<Pair<Integer, List<BaseRecyclerItem>>> tables = new ArrayList<>();
                addTables(tables, stageResultWrapper.getCyclingIntermediateTimeResults(), RESULT_TIME);
                addTables(tables, stageResultWrapper.getCyclingIntermediatePointResults(), RESULT_POINT);
                addTables(tables, stageResultWrapper.getCyclingIntermediateMountainResults(), RESULT_MOUNTAIN);

                // Sort by distance from start
                Collections.sort(tables, (left, right) -> left.first.compareTo(right.first));

                // Rows are appended table by table, so each checkpoint's header and results stay
                // together. For a mountain at 30000 and a sprint at 45000, the mountain table
                // comes first. Collections.sort is stable, so equal distances keep the order time,
                // sprint, mountain.
                for (Pair<Integer, List<BaseRecyclerItem>> table : tables) {
                    items.addAll(table.second);
                }

                getAdapter().updateItems(items);
                // The content screen is shown before the empty check, so an empty result still
                // replaces any loading view before the message appears.
                showContentScreen();
                setRefreshing(false);

                if (items.isEmpty()) {
                    showNoContentMessage(String.format(getString(R.string.txt_no_content), "checkpoints"), false);
                }
                if (okOnFailure) {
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

    /**
     * Skips null lists and null checkpoints; every table built here is cropped.
     */
    private void addTables(List<Pair<Integer, List<BaseRecyclerItem>>> tables, List<CyclingIntermediateResult> listResults, int type) {
        if (listResults != null) {
            for (CyclingIntermediateResult checkpoint : listResults) {
                if (checkpoint != null) {
                    tables.add(createTable(checkpoint, type, true));
                }
            }
        }
    }

    private Pair<Integer, List<BaseRecyclerItem>> createTable(@NonNull final CyclingIntermediateResult checkpoint, int resultType, boolean cropped) {
        List<BaseRecyclerItem> items = new ArrayList<>();

        String typeDescription;
        switch (resultType) {
            case RESULT_MOUNTAIN:
                typeDescription = getString(R.string.mountain);
                break;
            case RESULT_TIME:
                typeDescription = getString(R.string.checkpoint);
                break;
            case RESULT_POINT:
            default:
                typeDescription = getString(R.string.sprint);
                break;
        }

        // The distance is divided by 1000 and formatted with at most one decimal: 45300 gives
        // "45.3" and 12000 gives "12", using the default locale's decimal separator.
        String unit = getString(
            R.string.cycle_distance,
            new DecimalFormat("#.#").format(checkpoint.getDistance() / 1000.0F)
        );

        int icon = getIconRes(resultType, checkpoint.getMountainCategory());
        // Falls back to the type label, such as the sprint string, when the checkpoint has no
        // location.
        String title = checkpoint.getLocation() != null ? checkpoint.getLocation().getName() : typeDescription;

        RecyclerSimpleHeader header = new RecyclerSimpleHeader(icon, title, unit);
        header.setThickDivider(false);
        header.setTopMargin(false);
        items.add(header);

        // A checkpoint without results produces only its header, with no closing item.
        if (checkpoint.getResults() == null || checkpoint.getResults().isEmpty()) {
            return new Pair<>(checkpoint.getDistance(), items);
        }

        // Ten results with cropping give three rows plus the show-all button; two results give two
        // rows followed by a closing RecyclerSimpleHeader.
        int stopIndex = cropped ?
            Math.min(checkpoint.getResults().size(), CROPPED_LIST_COUNT)
            : checkpoint.getResults().size();

        for (int i = 0; i < stopIndex; i++) {
            items.add(new RecyclerCyclingResult(mStageId, checkpoint.getResults().get(i)));
        }

        if (checkpoint.getResults().size() > stopIndex) {
            // The click rebuilds the table uncropped, copies its rows into an ArrayList for the
            // arguments, and sets the subtitle to "stageName: eventName" only when both names are
            // known.
            items.add(new RecyclerShowMoreButton(getString(R.string.show_all), view -> {
                Bundle bundle = new Bundle();
                SimpleRecyclerFragment.writeArguments(bundle, new ArrayList<>(createTable(checkpoint, resultType, false).second));

                String eventName = getArguments().getString(KEY_EVENT_NAME);
                String stageName = getArguments().getString(KEY_STAGE_NAME);
                String subtitle = eventName != null && stageName != null ? stageName + ": " + eventName : null;
                startActivity(SportFragmentActivity.newIntent(getContext(), typeDescription, subtitle, bundle, SimpleRecyclerFragment.class));
            }));
        } else {
            items.add(new RecyclerSimpleHeader(true));
        }
        return new Pair<>(checkpoint.getDistance(), items);
    }

    @DrawableRes
    private static int getIconRes(int type, @Nullable String mountainCategory) {
        switch (type) {

            case RESULT_MOUNTAIN:
                if (mountainCategory == null) {
                    return 0;
                }
                switch (mountainCategory) {
                    case "1":
                        return R.drawable.ic_cycling_checkpoint_mountain_1;
                    case "2":
                        return R.drawable.ic_cycling_checkpoint_mountain_2;
                    case "3":
                        return R.drawable.ic_cycling_checkpoint_mountain_3;
                    case "4":
                        return R.drawable.ic_cycling_checkpoint_mountain_4;
                    case "H":
                    case "h":
                        return R.drawable.ic_cycling_checkpoint_mountain_hc;
                    default: return 0;
                }

            case RESULT_TIME:
                return R.drawable.ic_cycling_checkpoint_time;

            case RESULT_POINT:
            default:
                return R.drawable.ic_cycling_checkpoint_sprint;
        }
    }
}
