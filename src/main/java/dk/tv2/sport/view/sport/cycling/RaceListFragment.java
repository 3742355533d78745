/*
 * Lists cycling stages sorted by start date, grouped under month headers, and scrolls to the first
 * stage that ended within the last week. updateSportItems loads the stages through the sport
 * controller. Its callback builds the rows with createRecyclerItemsFromStages, which also sets
 * mFirstStageIndex for the scroll that follows. The tournament passed to each stage row is read
 * from arguments written by writeArguments.
 */
package dk.tv2.sport.view.sport.cycling;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.cycling.CyclingStage;
import dk.tv2.sport.view.recycler.RecyclerCyclingStage;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class RaceListFragment extends BaseSportFragment {

    private static final String KEY_TOURNAMENT = "tournament";

    /**
     * Adapter position of the first recent stage row, or -1 when there is none; it is reset on
     * every rebuild.
     */
    private int mFirstStageIndex = -1;

    public static void writeArguments(@NonNull Bundle args, @NonNull SectionTournament tournament) {
        args.putParcelable(KEY_TOURNAMENT, Parcels.wrap(tournament));
    }

    @Override
    public void updateSportItems() {
        setRefreshing(true);
        getSportController().loadCyclingStages(new SportEventLoadingCallback<CyclingStage.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull CyclingStage.Wrapper cyclingStages, boolean okOnFailure) {
                // The rows must be built before scrolling, because building them is what sets
                // mFirstStageIndex.
                List<BaseRecyclerItem> items = createRecyclerItemsFromStages(cyclingStages.cyclingStages);

                getAdapter().updateItems(items);
                scrollToPosition(mFirstStageIndex, true);
                setRefreshing(false);

                if (items.isEmpty()) {
                    showNoContentMessage(String.format(getString(R.string.txt_no_content), "løb"), false);
                }
                // When okOnFailure is set, the no-connection notice is shown in addition to
                // whatever list was delivered.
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

    private List<BaseRecyclerItem> createRecyclerItemsFromStages(@Nullable List<CyclingStage> stages) {
        List<BaseRecyclerItem> items = new ArrayList<>();

        mFirstStageIndex = -1;
        if (stages != null && !stages.isEmpty()) {

            // Sorts the delivered list in place by ascending start date, so the month headers come
            // out in calendar order.
            Collections.sort(stages, (left, right) -> left.getParsedStartDate().compareTo(right.getParsedStartDate()));

            SectionTournament tournament = Parcels.unwrap(getArguments().getParcelable(KEY_TOURNAMENT));

            DateTime weekAgo = DateTime.now().withTimeAtStartOfDay().minusWeeks(1);

            // A header is added whenever the month differs from the previous stage's month, and
            // the year is appended outside the current year; month names come from Joda's
            // locale-aware getAsText.
            int lastMonth = -1;
            int currentYear = DateTime.now().getYear();
            for (CyclingStage stage : stages) {
                DateTime startDate = stage.getParsedStartDate();
                int currentMonth = startDate.getMonthOfYear();
                if (currentMonth != lastMonth) {
                    String title = startDate.monthOfYear().getAsText();
                    if (startDate.getYear() != currentYear) {
                        title += ", " + startDate.year().getAsText();
                    }
                    items.add(new RecyclerSimpleHeader(null, title));
                    lastMonth = currentMonth;
                }

                // The index is taken before the stage row is added, so it points at that row
                // rather than its header: with a header at 0 the first recent stage gets index 1.
                if (mFirstStageIndex == -1 && stage.getParsedEndDate().isAfter(weekAgo)) {
                    mFirstStageIndex = items.size();
                }

                items.add(new RecyclerCyclingStage(stage, tournament));
            }
        }
        return items;
    }
}
