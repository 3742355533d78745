/*
 * Renders one intermediate race group as a fixed-width cell in a horizontal strip: its name and
 * size, a row of rider icons with jersey icons for any leaders it contains, and a distance to go
 * or time deficit. RecyclerCyclingGroups builds each item with a precomputed width, applied in
 * setLayoutParams, and calls setSelected and setFrontGroupDistanceToGo before binding;
 * bindViewHolder reads those fields. Clicks pass the group to the shared ICallback.
 */
package dk.tv2.sport.view.recycler;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.model.SportContentConfig;
import dk.tv2.sport.model.controller.TourInfoProvider;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroup;

import java.util.Locale;

public class RecyclerCyclingGroupItem extends BaseRecyclerItem {
    /**
     * These keys are compared with the keys of the tournament resources in setGroupImage to pick a
     * jersey color.
     */
    private static final String TYPE_LEADER_GENERAL = "leader";
    private static final String TYPE_LEADER_MOUNTAIN = "mountain";
    private static final String TYPE_LEADER_POINTS = "point";
    private static final String TYPE_RIDER = "";

    private final RecyclerCyclingGroups.ICallback mCallback;
    private final String mStageId;
    private final int mWidth;
    private final CyclingIntermediateGroup mGroup;
    private boolean mIsSelected;
    /**
     * -1 means no distance is set, and bindViewHolder then shows the group's deficit instead.
     */
    private int mDistanceToGo = -1;

    public RecyclerCyclingGroupItem(@NonNull CyclingIntermediateGroup group,
                                    @NonNull String stageId,
                                    int width,
                                    @NonNull RecyclerCyclingGroups.ICallback callback) {
        mGroup = group;
        mStageId = stageId;
        mCallback = callback;
        mWidth = width;
    }

    public static class ViewHolder extends BaseViewHolder {
        public final ViewGroup mRiders;
        public final View mButton;
        public final TextView mTextName;
        public final TextView mTextDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            mRiders = itemView.findViewById(R.id.group_riders);
            mButton = itemView.findViewById(R.id.group_container);
            mTextName = itemView.findViewById(R.id.group_name);
            mTextDetails = itemView.findViewById(R.id.group_details);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.cycling_group_item, parent, false));
        }
    }

    public void setFrontGroupDistanceToGo(int distanceToGo) {
        mDistanceToGo = distanceToGo;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        ViewHolder vhGroupItem = (ViewHolder) holder;
        vhGroupItem.mButton.setOnClickListener(v -> mCallback.onGroupClicked(mGroup));

        if (mIsSelected) {
            vhGroupItem.mButton.setBackgroundColor(Color.WHITE);
        } else {
            vhGroupItem.mButton.setBackground(null);
        }

        // A one-member group shows the rider's short name, a larger group shows its name and size,
        // so a group named X with 4 riders reads "X (4)", and a group of size 0 shows only its
        // name.
        if (mGroup.getGroupSize() == 1 && !mGroup.getGroupMembers().isEmpty()) {
            vhGroupItem.mTextName.setText(mGroup.getGroupMembers().get(0).getParticipant().getShortName());
        } else if(mGroup.getGroupSize() != 0) {
            vhGroupItem.mTextName.setText(String.format(Locale.getDefault(), "%s (%d)", mGroup.getName(), mGroup.getGroupSize()));
        } else {
            vhGroupItem.mTextName.setText(mGroup.getName());
        }

        // Rider icons are filled from the end; the peloton shows all of them
        int iconCount = vhGroupItem.mRiders.getChildCount();
        // Example: with 5 icons, a group of 2 gives start index 3 and shows icons 3 and 4; a group
        // of 8 gives index 0; the peloton always starts at 0.
        int iconStartIndex = mGroup.isPeloton() ? 0 : iconCount - Math.min(mGroup.getGroupSize(), iconCount);

        for (int i = 0; i < iconCount; ++i) {
            vhGroupItem.mRiders.getChildAt(i).setVisibility(i < iconStartIndex ? View.GONE : View.VISIBLE);
        }

        // Leader jerseys take the rightmost icons in the order general, mountain, points, and each
        // one moves leaderIndex one step to the left.
        int leaderIndex = iconCount - 1;

        if (mGroup.isContainsLeaderGeneral()) {
            setGroupImage((ImageView) vhGroupItem.mRiders.getChildAt(leaderIndex), TYPE_LEADER_GENERAL);
            leaderIndex--;
        }

        if (mGroup.isContainsLeaderMountain()) {
            setGroupImage((ImageView) vhGroupItem.mRiders.getChildAt(leaderIndex), TYPE_LEADER_MOUNTAIN);
            leaderIndex--;
        }

        if (mGroup.isContainsLeaderPoints()) {
            setGroupImage((ImageView) vhGroupItem.mRiders.getChildAt(leaderIndex), TYPE_LEADER_POINTS);
            leaderIndex--;
        }

        // The remaining visible icons get the plain rider image, which also replaces any jersey
        // left over from an earlier bind of this recycled view.
        for (int i = iconStartIndex; i <= leaderIndex; ++i) {
            setGroupImage((ImageView) vhGroupItem.mRiders.getChildAt(i), TYPE_RIDER);
        }

        if (mDistanceToGo >= 0) {
            // Example: 45678 to go gives floor(45.678) = 45 followed by the km string.
            vhGroupItem.mTextDetails.setText((int) (Math.floor(mDistanceToGo / 1000f)) + vhGroupItem.getContext().getResources().getString(R.string.km));
        } else if(mGroup.getDeficit() != null && !mGroup.getDeficit().isEmpty()) {
            vhGroupItem.mTextDetails.setText("+"+mGroup.getDeficit());
        } else {
            vhGroupItem.mTextDetails.setText("-");
        }
    }

    @Override
    public void setLayoutParams(@NonNull BaseViewHolder holder) {
        // The width comes from the constructor, where RecyclerCyclingGroups computes one shared
        // width for all cells.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = mWidth;
        holder.itemView.setLayoutParams(params);
    }

    private void setGroupImage(@NonNull ImageView view, String type){
        // The last matching tournament resource decides the jersey
        String jerseyColor = "";
        for (SportContentConfig.Resource resource : new TourInfoProvider().getTournamentResources(mStageId)) {
            if (type.equals(resource.getKey())) {
                jerseyColor = resource.getValue();
            }
        }

        int resId;
        // Any color not listed, including no match at all, falls back to the grey rider;
        // "polka_dot" and "polka_dot_red" share the red dotted icon.
        switch (jerseyColor) {
            case "yellow":
                resId = R.drawable.ic_cycling_rider_yellow;
                break;
            case "polka_dot_red":
                resId = R.drawable.ic_cycling_rider_red_dotted;
                break;
            case "polka_dot_blue":
                resId = R.drawable.ic_cycling_rider_blue_dotted;
                break;
            case "polka_dot":
                resId = R.drawable.ic_cycling_rider_red_dotted;
                break;
            case "green":
                resId = R.drawable.ic_cycling_rider_green;
                break;
            case "red":
                resId = R.drawable.ic_cycling_rider_red;
                break;
            default:
                resId = R.drawable.ic_cycling_rider_grey;
        }

        view.setImageResource(resId);
    }

    /**
     * Only stores the flag; the background changes at the next bind.
     */
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public CyclingIntermediateGroup getGroup() {
        return mGroup;
    }
}
