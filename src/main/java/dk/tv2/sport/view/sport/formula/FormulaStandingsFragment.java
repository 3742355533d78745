/*
 * Shows one tournament's motorsport standings behind a two-entry selector, with drivers at index 0
 * and constructors at index 1. Each refresh starts both loads at once. Each callback builds
 * recycler items into its own slot of mLists and redraws only if that slot is the selected one. A
 * shared countdown stops the refresh indicator once both loads have answered, and a no-connection
 * notice follows if either answer came from cache. The selected index is kept in the saved state.
 */
package dk.tv2.sport.view.sport.formula;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import dk.tv2.newsuilibrary.util.FontUtils;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.motorsport.FormulaStanding;
import dk.tv2.sport.model.sport.motorsport.FormulaStandings;
import dk.tv2.sport.view.recycler.RecyclerMotorRaceResult;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.List;

public class FormulaStandingsFragment extends BaseSportFragment {
    private static final String KEY_SELECTED_INDEX = "selected_index";
    private static final String KEY_TOURNAMENT_ID = "tournamentId";

    /**
     * One slot per selector entry, in selector child order; a null slot means no usable data yet
     * and is shown as the no-connection message.
     */
    private List<List<BaseRecyclerItem>> mLists = new ArrayList<>();
    private int mSelectedIndex;
    /**
     * Collects the fromCache flags of both answers within one refresh; updateSportItems resets it
     * before starting the loads.
     */
    private boolean mLoadedFromCache;

    public static void writeArguments(@NonNull Bundle arguments, String tournamentId) {
        arguments.putString(KEY_TOURNAMENT_ID, tournamentId);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup selectors = view.findViewById(R.id.layout_selectors);
        addSelectorItem(selectors, R.string.driver);
        addSelectorItem(selectors, R.string.constructor);

        // Both slots must exist before setSelectedIndex below, because it calls updateItems, which
        // reads mLists.get(index); without them that call would throw IndexOutOfBoundsException.
        mLists.add(null);
        mLists.add(null);

        mSelectedIndex = (savedInstanceState != null) ? savedInstanceState.getInt(KEY_SELECTED_INDEX, 0) : 0;
        setSelectedIndex(selectors, mSelectedIndex);
    }

    private void addSelectorItem(@NonNull ViewGroup viewGroup, @StringRes int stringRes) {
        // The child count before adding becomes this entry's index, so the first call gets 0
        // (driver) and the second gets 1 (constructor), matching the slots in mLists.
        int index = viewGroup.getChildCount();

        View selectorItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_fragment_selector_item, viewGroup, false);
        TextView itemView = selectorItem.findViewById(R.id.item);
        itemView.setText(stringRes);
        itemView.setOnClickListener(v -> setSelectedIndex(viewGroup, index));
        // setSelectedIndex casts every child of this group to TextView, so the TextView itself
        // must be the child added here.
        viewGroup.addView(itemView);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_SELECTED_INDEX, mSelectedIndex);
    }

    @Override
    public void updateSportItems() {
        String tournamentId = getArguments().getString(KEY_TOURNAMENT_ID);

        if (tournamentId == null) {
            setRefreshing(false);
            return;
        }

        setRefreshing(true);
        mLoadedFromCache = false;

        // A one-element array lets both callbacks decrement the same count. It starts at 2, one
        // per request, and reaches 0 only after both have succeeded or failed. Each refresh
        // creates a new counter.
        int[] counter = new int[]{2};
        getSportController().loadMotorDriverStandings(tournamentId, createLoadingCallback(counter, 0));
        getSportController().loadMotorTeamStandings(tournamentId, createLoadingCallback(counter, 1));
    }

    private @NonNull
    SportEventLoadingCallback<FormulaStandings> createLoadingCallback(int[] counter, int index) {
        return new SportEventLoadingCallback<FormulaStandings>() {
            @Override
            public void onSportDataLoaded(@NonNull FormulaStandings standings, boolean fromCache) {
                // Once any answer comes from cache, OR-ing keeps the flag true for the rest of the
                // refresh.
                mLoadedFromCache |= fromCache;

                counter[0]--;
                // If the driver load answers first, the count goes from 2 to 1 and nothing
                // happens. When the team load answers, it goes from 1 to 0, refreshing stops, and
                // the notice is shown if either answer was cached.
                if (counter[0] == 0) {
                    setRefreshing(false);

                    if (mLoadedFromCache) {
                        showNoConnectionMessage();
                    }
                }

                // Both requests share this callback type, so driver standings are used if present
                // and team standings otherwise; the slot index, not the field, decides where the
                // result goes.
                List<FormulaStanding> formulaStandings = standings.getDriverStandings();
                if (formulaStandings == null) {
                    formulaStandings = standings.getTeamStandings();
                }

                mLists.set(index, createItems(formulaStandings));
                // The other slot is drawn later, when the user switches to it.
                if (index == mSelectedIndex) {
                    updateItems(index);
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                // A failure leaves the slot as it was, null on a first load or the previous items
                // otherwise.
                counter[0]--;
                if (counter[0] == 0) {
                    setRefreshing(false);
                }
            }
        };
    }

    /**
     * Null input returns null, which updateItems shows as no connection. An empty list returns an
     * empty item list, which updateItems shows as no content.
     */
    private List<BaseRecyclerItem> createItems(@Nullable List<FormulaStanding> standings) {
        if (standings == null) {
            return null;
        }

        List<BaseRecyclerItem> items = new ArrayList<>();

        if (!standings.isEmpty()) {
            // Only the first standing decides the header: driver if its participant is an athlete,
            // team otherwise.
            String headerString = standings.get(0).getParticipant().isTypeAthlete() ? getString(R.string.driver) : getString(R.string.team);

            RecyclerSimpleHeader itemHeader = new RecyclerSimpleHeader(headerString);
            itemHeader.setTopMargin(false);
            itemHeader.setThickDivider(false);

            items.add(itemHeader);

            for (FormulaStanding standing : standings) {
                items.add(new RecyclerMotorRaceResult(standing));
            }
        }

        return items;
    }

    /**
     * Resets every entry to the default typeface and then bolds the chosen one. If no child exists
     * at the index, only the reset happens and the selection and list stay unchanged.
     */
    private void setSelectedIndex(ViewGroup viewGroup, int index) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            TextView itemView = (TextView) viewGroup.getChildAt(i);
            itemView.setTypeface(Typeface.DEFAULT);
        }

        TextView itemView = (TextView) viewGroup.getChildAt(index);
        if (itemView != null) {
            itemView.setTypeface(FontUtils.getBlackTypeface(getContext()));
            mSelectedIndex = index;

            // Scrolls to the top before the list is swapped, so the new list does not open at the
            // old scroll offset.
            scrollToPosition(0, false);
            updateItems(index);
        }
    }

    /**
     * Picks one of three outcomes. A null slot clears the list and shows no connection. An empty
     * slot clears it and shows no content. Otherwise the items are shown.
     */
    private void updateItems(int index) {
        List<BaseRecyclerItem> items = mLists.get(index);
        if (items == null) {
            getAdapter().clearItems();
            showNoContentMessage(getString(R.string.news_ui_no_connection), true);
        } else if (items.isEmpty()) {
            getAdapter().clearItems();
            showNoContentMessage(String.format(getString(R.string.txt_no_content), "stilling"), false);
        } else {
            getAdapter().updateItems(items);
            showContentScreen();
        }
    }
}
