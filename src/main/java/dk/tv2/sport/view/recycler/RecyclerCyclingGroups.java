/*
 * Shows race intermediate groups as a horizontal nested list of RecyclerCyclingGroupItem cells.
 * The constructor works out one cell width from the screen width and creates the items;
 * setSelectedGroup marks one item and can request a scroll to it; bindViewHolder sets up the
 * nested RecyclerView once per holder, hands it the items and runs any pending scroll. Group
 * clicks reach the ICallback passed to the constructor.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.adapter.SportRecyclerAdapter;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroup;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroups;

import java.util.ArrayList;
import java.util.List;

public class RecyclerCyclingGroups extends BaseRecyclerItem {
    private List<RecyclerCyclingGroupItem> mRecyclerItems;
    private int mScrollPosition = RecyclerView.NO_POSITION;

    public interface ICallback {
        void onGroupClicked(@NonNull CyclingIntermediateGroup group);
    }

    public static class ViewHolder extends BaseViewHolder {
        public final RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.cycling_groups, parent, false));
        }
    }

    public RecyclerCyclingGroups(@NonNull Context context, @NonNull CyclingIntermediateGroups groups, @NonNull ICallback callback) {
        List<CyclingIntermediateGroup> groupList = groups.getGroups();

        // If all groups fit on screen they share the width, otherwise each uses the minimum width
        final int dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.cycling_group_divider_width);
        final int itemMinWidth = context.getResources().getDimensionPixelSize(R.dimen.cycling_group_min_width);
        final int availableWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int numberOfItems = availableWidth / itemMinWidth;
        // If the pixels left over after fitting whole cells cannot hold the dividers between them,
        // one cell fewer fits.
        final int itemSubtract = (availableWidth % itemMinWidth < (numberOfItems - 1) * dividerWidth) ? numberOfItems - 1 : numberOfItems;
        final int shownItems = Math.min(groupList.size(), itemSubtract);
        final int itemWidth = (availableWidth - (shownItems - 1) * dividerWidth);
        // Example: a 1080 screen, 200 minimum and 2 divider gives 5 cells with 80 left over, which
        // holds the 8 divider pixels; 3 groups then get (1080 - 4) / 3 = 358 each, while 7 groups
        // exceed 5 and each get the 200 minimum.
        final int finalWidth = (groupList.size() > shownItems) ? itemMinWidth : itemWidth / shownItems;

        mRecyclerItems = new ArrayList<>(groupList.size());
        for (CyclingIntermediateGroup group : groupList) {
            mRecyclerItems.add(new RecyclerCyclingGroupItem(group, groups.getStageId(), finalWidth, callback));
        }

        // Only the last group gets the overall distance to go; the other groups show their
        // deficit.
        mRecyclerItems.get(mRecyclerItems.size() - 1).setFrontGroupDistanceToGo(groups.getDistanceToGo());
    }

    public void setSelectedGroup(@NonNull CyclingIntermediateGroup group, boolean scrollTo) {
        for (int i = 0; i < mRecyclerItems.size(); ++i) {
            RecyclerCyclingGroupItem item = mRecyclerItems.get(i);
            boolean isSameGroup = group.equals(item.getGroup());
            // Every other item is deselected, so at most one matching item shows as selected; the
            // scroll target is the last matching index.
            item.setSelected(isSameGroup);
            if (isSameGroup && scrollTo) {
                mScrollPosition = i;
            }
        }
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        ViewHolder vhGroups = (ViewHolder) holder;

        // Adapter, divider decoration and layout manager are created only once per holder, since
        // adding the decoration on each bind would stack dividers.
        if(vhGroups.mRecyclerView.getAdapter() == null) {
            Context context = vhGroups.mRecyclerView.getContext();

            final SportRecyclerAdapter adapter = new SportRecyclerAdapter();
            vhGroups.mRecyclerView.setAdapter(adapter);

            // The adapter serves as the visibility provider and decides which dividers are drawn.
            vhGroups.mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .sizeResId(R.dimen.cycling_group_divider_width)
                    .marginResId(R.dimen.cycling_group_divider_margin)
                    .colorResId(R.color.news_ui_divider)
                    .visibilityProvider(adapter)
                    .build());

            vhGroups.mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }

        ((SportRecyclerAdapter) vhGroups.mRecyclerView.getAdapter()).updateItems(mRecyclerItems);

        // A requested scroll runs once and is then reset, so later rebinds do not jump back to the
        // selected group.
        if(mScrollPosition != RecyclerView.NO_POSITION) {
            ((LinearLayoutManager) vhGroups.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mScrollPosition, 0);
            mScrollPosition = RecyclerView.NO_POSITION;
        }
    }
}
