/*
 * Draws a race profile row: a profile image loaded with Glide above a bar split into a covered
 * part and a remaining part. The split comes from LinearLayout weights derived from the total
 * distance and the distance to go. The item keeps the values passed to its constructor, Factory
 * inflates the row layout, and ViewHolder caches its three views once. bindViewHolder then pushes
 * the values into those views on every bind.
 */
package dk.tv2.sport.view.recycler;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

public class RecyclerCyclingRaceProfile extends BaseRecyclerItem {

    private String mImageUrl;
    private int mDistance;
    private int mDistanceToGo;
    private boolean mLive;
    private String mRaceProfileColor;

    public RecyclerCyclingRaceProfile(@NonNull String imageUrl, int distance, int distanceToGo, boolean live, @Nullable String raceProfileColor) {
        mImageUrl = imageUrl;
        mDistance = distance;
        mDistanceToGo = distanceToGo;
        mLive = live;
        mRaceProfileColor = raceProfileColor;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // TransitionOptions is abstract, so an empty anonymous subclass is needed only to reach
        // dontTransition(), which makes the image appear without a fade.
        TransitionOptions transitionOptions = new TransitionOptions() {
        };

        Glide.with(viewHolder.getContext())
                .load(mImageUrl)
                .transition(transitionOptions.dontTransition())
                .into(holder.mImageRaceProfile);

        // Both casts need the two bar views to sit directly in a LinearLayout; any other parent
        // layout would throw ClassCastException here.
        LinearLayout.LayoutParams distanceDoneParams = (LinearLayout.LayoutParams) holder.mViewDistance.getLayoutParams();
        LinearLayout.LayoutParams distanceToGoParams = (LinearLayout.LayoutParams) holder.mViewDistanceToGo.getLayoutParams();

        // The two weights always add up to mDistance. Live, distance 180, to go 45: done weight
        // 135 and to-go weight 45. Not live: done weight 180 and to-go weight 0, so the whole bar
        // is drawn as covered.
        int distanceDone = mLive ? mDistance - mDistanceToGo : mDistance;
        int distanceDoneWeight = distanceDone;
        int distanceToGoWeight = mDistance - distanceDone;

        distanceDoneParams.weight = distanceDoneWeight;
        distanceToGoParams.weight = distanceToGoWeight;

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; null
        // skips the call and leaves the background as it is.
        if (mRaceProfileColor != null) {
            holder.mViewDistance.setBackgroundColor(Color.parseColor(mRaceProfileColor));
        }

        // Setting the params back requests a new layout pass, which is what makes the changed
        // weights take effect on screen.
        holder.mViewDistance.setLayoutParams(distanceDoneParams);
        holder.mViewDistanceToGo.setLayoutParams(distanceToGoParams);
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new ViewHolder(layoutInflater.inflate(R.layout.cycling_race_profile, parent, false));
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        private View mViewDistance;
        private View mViewDistanceToGo;
        private ImageView mImageRaceProfile;

        public ViewHolder(View itemView) {
            super(itemView);

            mViewDistance = itemView.findViewById(R.id.view_distance);
            mViewDistanceToGo = itemView.findViewById(R.id.view_distance_to_go);

            mImageRaceProfile = itemView.findViewById(R.id.image_race_profile);
        }

    }
}
