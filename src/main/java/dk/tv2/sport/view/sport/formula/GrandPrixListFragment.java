/*
 * Lists a tournament's stages sorted by start date, with a month header each time the month
 * changes, and after loading scrolls toward the current month. getRaceItems rebuilds the items
 * and, as a side effect, sets mRelevantStageIndex. The load callback reads that field right after
 * building the items, to choose the scroll target.
 */
package dk.tv2.sport.view.sport.formula;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.motorsport.FormulaStage;
import dk.tv2.sport.view.recycler.RecyclerMotorStage;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class GrandPrixListFragment extends BaseSportFragment {
    private static final String KEY_TOURNAMENT = "tournament";

    /**
     * -1 means no header for the current month was produced.
     */
    private int mRelevantStageIndex = -1;

    public static void writeArguments(@NonNull Bundle arguments, @NonNull SectionTournament tournament) {
        arguments.putParcelable(KEY_TOURNAMENT, Parcels.wrap(tournament));
    }

    @Override
    public void updateSportItems() {
        SectionTournament tournament = Parcels.unwrap(getArguments().getParcelable(KEY_TOURNAMENT));

        if (tournament == null) {
            setRefreshing(false);
            return;
        }

        setRefreshing(true);

        getSportController().loadMotorStages(tournament.getId(), null, null, new SportEventLoadingCallback<FormulaStage.ListWrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull FormulaStage.ListWrapper listWrapper, boolean fromCache) {
                List<BaseRecyclerItem> items = getRaceItems(listWrapper.motorsportStages, tournament);
                getAdapter().updateItems(items);
                // Must follow getRaceItems, which sets the index this call reads.
                scrollToPosition(mRelevantStageIndex, true);
                setRefreshing(false);

                if (items.isEmpty()) {
                    showNoContentMessage(String.format(getString(R.string.txt_no_content), "løb"), false);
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

    private List<BaseRecyclerItem> getRaceItems(@Nullable List<FormulaStage> stages, SectionTournament tournament) {
        mRelevantStageIndex = -1;
        List<BaseRecyclerItem> items = new ArrayList<>();
        if (stages == null || stages.isEmpty()) {
            return items;
        }

        int currentMonth = DateTime.now().getMonthOfYear();
        int currentYear = DateTime.now().getYear();
        int lastMonth = -1;

        // Sorts the loaded list itself, in ascending start-date order, so month headers appear in
        // sequence.
        Collections.sort(stages, (o1, o2) -> o1.getParsedStartDate().compareTo(o2.getParsedStartDate()));

        for (FormulaStage stage : stages) {
            DateTime startDate = stage.getParsedStartDate();
            int stageMonth = startDate.getMonthOfYear();

            // Only the month number is compared with the previous stage's, so a header is added
            // whenever it differs.
            if (stageMonth != lastMonth) {
                String headerText = startDate.monthOfYear().getAsText();

                // A month in another year gets the year appended after a comma, while months of
                // the current year show the month name alone.
                if (startDate.getYear() != currentYear) {
                    headerText += ", " + startDate.year().getAsString();
                }

                items.add(new RecyclerSimpleHeader(null, headerText));
                lastMonth = startDate.getMonthOfYear();

                // With header, stage, stage and then the current month's header, the size is 4 and
                // the target is 2. If the current month's header is the first item, the target is
                // -1, the same as no match.
                if (lastMonth == currentMonth && startDate.getYear() == currentYear) {
                    // Scroll target is the item just before the current month's header
                    mRelevantStageIndex = items.size() - 2;
                }
            }
            // Each stage row keeps the tournament so it can refer back to it.
            items.add(new RecyclerMotorStage(stage, tournament));
        }
        return items;
    }
}
