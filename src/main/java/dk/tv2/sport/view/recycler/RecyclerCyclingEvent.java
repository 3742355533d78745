/*
 * Binds one cycling stage event into a list row: a route progress bar drawn over the stage profile
 * image, a details line with start and finish cities, distance and stage winner, a status text or
 * finish flag, and a push subscription button. bindViewHolder runs setupLayout, bindEventDetails,
 * bindStatus and bindPushTag in that order on the same ViewHolder, and each reads the shared
 * CyclingEvent and its properties. Tapping the row opens CyclingStageActivity, while subscribe and
 * play taps go to the Listener given to the constructor. Factory inflates the row layout and wraps
 * it in the nested ViewHolder.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.model.sport.cycling.CyclingEvent;
import dk.tv2.sport.model.sport.cycling.CyclingEventProperties;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroups;
import dk.tv2.sport.model.sport.cycling.CyclingResult;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.view.custom.SubscribeButton;
import dk.tv2.sport.view.sport.cycling.CyclingStageActivity;
import dk.tv2.sport.view.sport.cycling.stageoverview.StageOverviewFragment;

import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.DateTime;

public class RecyclerCyclingEvent extends BaseRecyclerItem {

    private final CyclingEvent mEvent;
    private final String mStageName;
    private final String mStageId;
    /**
     * Must not be null: an empty string means there is no profile image, and setupLayout then
     * hides both progress bar views.
     */
    private final String mStageProfileImage;
    /**
     * Hex color without the leading "#", because setupLayout prepends it before Color.parseColor,
     * so "FFCC00" becomes "#FFCC00".
     */
    private final String routeColor;

    /**
     * May be null, in which case setupLayout takes the whole stage distance as still to go.
     */
    private final CyclingIntermediateGroups mIntermediateGroups;
    private final Listener listener;

    public RecyclerCyclingEvent(CyclingEvent event, String stageId, String stageName, @NonNull String mStageProfileImage, String routeColor, @NonNull Listener listener, CyclingIntermediateGroups mIntermediateGroups) {
        mEvent = event;
        mStageId = stageId;
        mStageName = stageName;
        this.mStageProfileImage = mStageProfileImage;
        this.routeColor = routeColor;
        this.mIntermediateGroups = mIntermediateGroups;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        ViewHolder vholder = (ViewHolder) holder;

        setupLayout(vholder);
        bindEventDetails(vholder);
        bindStatus(vholder);
        bindPushTag(vholder);
    }

    private void bindPushTag(ViewHolder holder) {
        CyclingEventProperties props = mEvent.getCyclingEventProperties();
        // Finished, cancelled and undated events get no push tag; the null start date check also
        // guards getParsedStartDate in the else branch.
        if (props.isFinished() || props.isCancelled() || mEvent.getStartDate() == null) {
            holder.subscribe.removePushTag();
        } else {
            // The push tag expires two days after the start day
            DateTime startTime = mEvent.getParsedStartDate().withTimeAtStartOfDay();
            // Example: a start at 13:00 on day D is moved to midnight of D and then to midnight of
            // D+2, so the tag covers day D and all of D+1.
            startTime = startTime.plusDays(2);
            holder.subscribe.setPushTag(mEvent.getPushTag(), startTime.getMillis());
        }
        // The listener is set on every bind, so a recycled holder reports the event it currently
        // shows rather than an earlier one.
        holder.subscribe.setOnTagStateChangeListener((v, isNowSubscribed) -> listener.onSubscribeClicked(v, mEvent, isNowSubscribed));
    }

    private void bindStatus(ViewHolder holder) {
        CyclingEventProperties props = mEvent.getCyclingEventProperties();

        String newStatus = "";
        // Status priority: unknown start time, then live, then the event's own status description
        // unless it is empty or equals the localized start list text, and last the formatted start
        // time.
        if (props.isTimeStartUnknown()) {
            newStatus = holder.getContext().getString(R.string.time_start_unknown);
        } else {
            if (props.isLive()) {
                newStatus = holder.getContext().getString(R.string.live);
            } else if (mEvent.getStatusDesc() != null && !mEvent.getStatusDesc().isEmpty() && !mEvent.getStatusDesc().equals(holder.getContext().getResources().getString(R.string.startList))) {
                newStatus = mEvent.getStatusDesc();
            } else {
                newStatus = DateTimeFormatter.getShortTime(props.getParsedStartTime().toDate());
            }
        }

        // Only live events get the red status color; every other state uses the primary text
        // color.
        holder.status.setTextColor(ContextCompat.getColor(holder.getContext(), props.isLive() ? R.color.news_ui_live_red : R.color.text_color_primary));
        holder.status.setGravity(Gravity.CENTER);
        // Set on every bind so a recycled row opens the stage it now shows, passing stage id,
        // event id, stage name, phase and whether intermediates are live.
        holder.itemView.setOnClickListener((v) -> {
            v.getContext().startActivity(
                    CyclingStageActivity.newIntent(
                            v.getContext(),
                            mStageId,
                            mEvent.getId(),
                            mStageName,
                            mEvent.getCyclingEventProperties().getPhase(),
                            props.isLiveIntermediates()));
        });

        // For finished events the status text is not updated, only hidden, and the finish flag
        // takes its place.
        if (props.isFinished()) {
            holder.status.setVisibility(View.GONE);
            holder.finishFlag.setVisibility(View.VISIBLE);
        } else {
            holder.status.setText(newStatus.toUpperCase());
            holder.status.setVisibility(View.VISIBLE);
            holder.finishFlag.setVisibility(View.GONE);
        }
    }

    private void bindEventDetails(ViewHolder holder) {
        CyclingEventProperties props = mEvent.getCyclingEventProperties();

        SpannableStringBuilder userVisibleText = new SpannableStringBuilder();
        userVisibleText.append(holder.getContext().getString(R.string.start_end_city, props.getLocationStart().getName(), props.getLocationFinish().getName()));

        if (props.getDistance() > 0) {
            // The distance is divided by 1000 and formatted with at most one decimal, so 152340
            // gives "152.3" and 150000 gives "150".
            userVisibleText.append(holder.getContext().getString(R.string.cycle_distance, new DecimalFormat("#.#").format(props.getDistance() / 1000f)));
        }

        List<CyclingResult> results = mEvent.getCyclingEventResults();
        if (results != null && !results.isEmpty()) {
            // The winner is the result with rank sort 1; if no result has it, nothing is appended.
            CyclingResult firstResult = getFirstResult(results);
            if (firstResult != null) {
                if(userVisibleText.length() > 0) {
                    userVisibleText.append("  ");
                }
                Drawable trophy = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_trophy_12dp);
                int trophyDim = holder.getContext().getResources().getDimensionPixelSize(R.dimen.trophy_icon_size);
                trophy.setBounds(0, 0, trophyDim, trophyDim);
                // start marks where the trophy placeholder begins, so the bold span below covers
                // the icon, the space and the winner's name.
                int start = userVisibleText.length();
                // The "*" placeholder is replaced by the trophy icon
                userVisibleText.append("* ").setSpan(new ImageSpan(trophy, ImageSpan.ALIGN_BASELINE), userVisibleText.length() - 2, userVisibleText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                userVisibleText.append(firstResult.getParticipant().getName());
                int end = userVisibleText.length();
                userVisibleText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        holder.name.setText(mEvent.getCyclingEventProperties().getPhase());
        holder.details.setText(userVisibleText);
        // An empty details text hides the view so it takes no room in the row.
        holder.details.setVisibility(userVisibleText.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setupLayout(ViewHolder holder) {
        Context context = holder.getContext();

        boolean isLive = mEvent.getCyclingEventProperties().isLive();

        int totalDistance = mEvent.getCyclingEventProperties().getDistance();
        // Without intermediate groups the distance to go equals the full distance.
        int distanceToGo = mIntermediateGroups != null ? mIntermediateGroups.getDistanceToGo() : mEvent.getCyclingEventProperties().getDistance();

        if (!mStageProfileImage.isEmpty()) {
            // The image listener shows the progress bar views only after the profile image has
            // loaded and hides them if loading fails.
            Glide.with(holder.getContext()).load(mStageProfileImage)
                    .listener(createImageLoadingListener(holder))
                    .into(holder.stageProfileImage);
        } else {
            // Clearing the Glide request stops a pending load for the row's previous event from
            // landing in this recycled view.
            Glide.with(holder.getContext()).clear(holder.stageProfileImage);
            holder.stageProfileImage.setImageDrawable(null);
            holder.mViewDistance.setVisibility(View.INVISIBLE);
            holder.mViewDistanceToGo.setVisibility(View.INVISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mViewDistance.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsToGo = (LinearLayout.LayoutParams) holder.mViewDistanceToGo.getLayoutParams();

        // Example: a live stage of 180000 with 45000 to go gives covered 135000 and remaining
        // 45000, a 3:1 split; a stage that is not live counts the full distance as covered, so the
        // remaining part gets weight 0.
        int covered = isLive ? totalDistance - distanceToGo : totalDistance;

        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // between stages.
        holder.playButton.setVisibility(!mEvent.getCyclingEventProperties().isFinished() && mStageId.equals(StageOverviewFragment.ID_TOUR_DE_FRANCE) ? View.VISIBLE : View.INVISIBLE);

        int color = isLive ? context.getResources().getColor(R.color.blue_background_alert)
                : context.getResources().getColor(R.color.tv2_grey);

        holder.playButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // A click handler is attached only when the button is visible and the stage is live;
        // otherwise it is cleared so a recycled row keeps no old handler.
        if (holder.playButton.getVisibility() == View.VISIBLE && isLive) {
            holder.playButton.setOnClickListener(playButtonClick());
        } else {
            holder.playButton.setOnClickListener(null);
        }

        // The progress bar splits the route into covered and remaining distance
        layoutParams.weight = covered;
        layoutParamsToGo.weight = totalDistance - covered;

        holder.mViewDistance.setBackgroundColor(Color.parseColor("#" + routeColor));

        // Setting the layout params again makes the new weights take effect in the parent
        // LinearLayout.
        holder.mViewDistance.setLayoutParams(layoutParams);
        holder.mViewDistanceToGo.setLayoutParams(layoutParamsToGo);

    }

    private View.OnClickListener playButtonClick(){
        return view -> listener.onPlayButtonClicked(view, mEvent);
    }

    @Nullable
    private CyclingResult getFirstResult(List<CyclingResult> results) {
        for (CyclingResult res : results) {
            if (res.getRankSort() == 1) {
                return res;
            }
        }
        return null;
    }

    /**
     * Looks up the row's child views once per inflation so that each bind only reads the cached
     * fields.
     */
    public static class ViewHolder extends BaseViewHolder {

        TextView name;
        TextView details;
        TextView status;
        ImageView finishFlag;
        SubscribeButton subscribe;
        ImageView raceProfileIcon;
        ImageView stageProfileImage;
        View mViewDistance;
        View mViewDistanceToGo;
        ImageView playButton;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            details = itemView.findViewById(R.id.details);
            status = itemView.findViewById(R.id.status);
            finishFlag = itemView.findViewById(R.id.finish_flag);
            subscribe = itemView.findViewById(R.id.subscribe);
            raceProfileIcon = itemView.findViewById(R.id.image_race_profile);
            stageProfileImage = itemView.findViewById(R.id.stageProfileImage);
            mViewDistance = itemView.findViewById(R.id.view_distance);
            mViewDistanceToGo = itemView.findViewById(R.id.view_distance_to_go);
            playButton = itemView.findViewById(R.id.play_btn);
        }
    }

    @NonNull
    private RequestListener<Drawable> createImageLoadingListener(ViewHolder holder) {

        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                holder.mViewDistance.setVisibility(View.INVISIBLE);
                holder.mViewDistanceToGo.setVisibility(View.INVISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.mViewDistance.setVisibility(View.VISIBLE);
                holder.mViewDistanceToGo.setVisibility(View.VISIBLE);
                return false;
            }
        };
    }

    /**
     * Host callbacks; the subscribe callback also reports the new subscription state.
     */
    public interface Listener {
        void onSubscribeClicked(View v, CyclingEvent ce, boolean isNowSubscribed);
        void onPlayButtonClicked(View v, CyclingEvent ce);
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View v = inflater.inflate(R.layout.recycler_item_cycling_event, parent, false);
            return new ViewHolder(v);
        }
    }
}
