/*
 * Shows one row of a cycling results list, built either from a stage result plus its stage id or
 * from an intermediate group member. bindViewHolder takes rank, stats and participant from
 * whichever source was given. For athletes in a stage result it also turns jersey ids into marker
 * drawables through the stage's tournament resources. It fills the marker container's children
 * from that list and hides the rest, then shows a flag or a team jersey image and the text fields.
 * The ViewHolder helpers setFlag and setJersey switch which of the two images is visible and load
 * it with Glide.
 */
package dk.tv2.sport.view.recycler;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.model.SportContentConfig;
import dk.tv2.sport.model.controller.TourInfoProvider;
import dk.tv2.sport.model.sport.Participant;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroupMember;
import dk.tv2.sport.model.sport.cycling.CyclingResult;
import dk.tv2.sport.util.FlagTileMap;
import dk.tv2.sport.util.StringUtils;
import dk.tv2.sport.util.jersey.JerseyUrlFactory;
import dk.tv2.sport.view.custom.TileImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class RecyclerCyclingResult extends BaseRecyclerItem {

    /**
     * Set only by the stage constructor, together with mStageId; the group-member constructor
     * leaves both null and sets mGroupMember instead.
     */
    private CyclingResult mResult;
    private CyclingIntermediateGroupMember mGroupMember;
    private String mStageId;

    public RecyclerCyclingResult(@NonNull String stageId, @NonNull CyclingResult result) {
        mStageId = stageId;
        mResult = result;
    }

    public RecyclerCyclingResult(@NonNull CyclingIntermediateGroupMember groupMember) {
        mGroupMember = groupMember;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;

        String team = null;
        String stats = null;
        String rank = null;
        Participant participant;
        List<Integer> markers = null;

        // The result path needs both fields; if neither path applies, binding fails with
        // IllegalStateException rather than showing an empty row.
        if (mResult != null && mStageId != null) {
            // Stats fall back in two steps: the result text, else the result suffix, else "-". For
            // example, a null result with suffix "DNF" shows "DNF".
            String notAvailable = StringUtils.getValueOrDefault(mResult.getResultSuffix(), "-");
            stats = StringUtils.getValueOrDefault(mResult.getResult(), notAvailable);
            rank = mResult.getRank();
            participant = mResult.getParticipant();

            // Markers are built only for athletes; for other participant types markers stays null,
            // so every marker view gets hidden further down.
            if ("athlete".equalsIgnoreCase(participant.getType())) {
                // The stage's resources map jersey ids (resource keys) to colour names (resource
                // values), and each colour name selects a marker drawable.
                TourInfoProvider tourInfoProvider = new TourInfoProvider();
                List<SportContentConfig.Resource> resources = tourInfoProvider.getTournamentResources(mStageId);
                markers = new ArrayList<>();
                if (mResult.getJerseys() != null && !mResult.getJerseys().isEmpty()) {
                    // The outer loop runs over resources, so markers come out in resource order,
                    // not in the order of the rider's jerseys. A colour name not listed in the
                    // switch adds no marker.
                    for (SportContentConfig.Resource resource : resources) {
                        for (String jersey : mResult.getJerseys()) {
                            if (jersey.equals(resource.getKey())) {
                                switch (resource.getValue()) {
                                    case "red":
                                        markers.add(R.drawable.ic_cycling_marker_red);
                                        break;
                                    case "yellow":
                                        markers.add(R.drawable.ic_cycling_marker_yellow);
                                        break;
                                    case "polka_dot":
                                    case "polka_dot_red":
                                        markers.add(R.drawable.ic_cycling_marker_red_dotted);
                                        break;
                                    case "polka_dot_blue":
                                        markers.add(R.drawable.ic_cycling_marker_blue_dotted);
                                        break;
                                    case "green":
                                        markers.add(R.drawable.ic_cycling_marker_green);
                                        break;
                                    case "white":
                                        markers.add(R.drawable.ic_cycling_marker_white);
                                        break;
                                }
                            }
                        }
                    }
                }
            }

        } else if (mGroupMember != null) {
            participant = mGroupMember.getParticipant();
            // This path leaves stats null, so the stats text is hidden. The rank is formatted with
            // the default locale's integer format, which can include grouping separators.
            rank = NumberFormat.getIntegerInstance().format(mGroupMember.getClassificationRank());
        } else {
            throw new IllegalStateException("RecyclerCyclingResult: result or group member has to be specified.");
        }

        // Marker views are reused across binds, so each one is set visible or gone on every bind.
        // With 4 child views and 2 markers, children 0 and 1 get drawables, and children 2 and 3
        // are hidden. With markers null, lastIndex stays 0 and all four are hidden.
        int lastIndex = 0;

        if (markers != null) {
            lastIndex = Math.min(holder.mMarker.getChildCount(), markers.size());
            for (int i = 0; i < lastIndex; i++) {
                View markerView = holder.mMarker.getChildAt(i);
                markerView.setVisibility(View.VISIBLE);
                markerView.setBackgroundResource(markers.get(i));
            }
        }
        for (int i = lastIndex; i < holder.mMarker.getChildCount(); i++) {
            holder.mMarker.getChildAt(i).setVisibility(View.GONE);
        }

        // With neither country nor team, a jersey image is loaded from the participant's short
        // name instead of a flag.
        if (participant.getCountry() == null && participant.getTeam() == null) {
            holder.setJersey(participant.getShortName());
        } else {
            String countryCode = null;
            // Only athletes get a country code and a team; an athlete without a country uses
            // "NON". For other types countryCode stays null, so setFlag hides the flag.
            if ("athlete".equalsIgnoreCase(participant.getType())) {
                countryCode = participant.getCountry() == null ? "NON" : participant.getCountry().getId();
                if (participant.getTeam() != null) {
                    team = participant.getTeam().getName();
                }
            }

            holder.setFlag(countryCode);
        }

        holder.mTextTeam.setText(team);
        // team is non-null only for an athlete with a team, so the team line is hidden in every
        // other case.
        holder.mTextTeam.setVisibility(team == null ? View.GONE : View.VISIBLE);

        holder.mTextRank.setText(StringUtils.getValueOrDefault(rank, "-"));
        holder.mTextName.setText(participant.getName());

        holder.mTextStats.setText(stats);
        holder.mTextStats.setVisibility(stats == null ? View.GONE : View.VISIBLE);
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new ViewHolder(layoutInflater.inflate(R.layout.cycling_results_row, parent, false));
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView mTextRank;
        private TextView mTextName;
        private TextView mTextTeam;
        private TextView mTextStats;
        private TileImageView mImageFlag;
        private ImageView mImageJersey;
        private ViewGroup mMarker;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextRank = itemView.findViewById(R.id.text_rank);
            mTextName = itemView.findViewById(R.id.text_name);
            mTextTeam = itemView.findViewById(R.id.text_team);
            mTextStats = itemView.findViewById(R.id.text_stats);
            mImageFlag = itemView.findViewById(R.id.image_flag);
            mImageJersey = itemView.findViewById(R.id.image_jersey);
            mMarker = itemView.findViewById(R.id.marker);

            // The bold style does not depend on the bound data, so it is set once when the holder
            // is created rather than on each bind.
            mTextRank.setTypeface(Typeface.DEFAULT_BOLD);
            mTextStats.setTypeface(Typeface.DEFAULT_BOLD);
        }

        private void setJerseyLayout() {
            mImageFlag.setVisibility(View.GONE);
            mImageJersey.setVisibility(View.VISIBLE);
        }

        private void setFlagLayout() {
            mImageFlag.setVisibility(View.VISIBLE);
            mImageJersey.setVisibility(View.GONE);
        }

        /**
         * A null code only hides the flag. Otherwise setTileIndex picks one tile of the flags
         * image, treated as a FlagTileMap.COLUMNS by FlagTileMap.ROWS grid. The image is loaded at
         * its original size so Glide does not downscale it, and without disk caching.
         */
        public void setFlag(@Nullable String flagType) {
            if (flagType != null) {
                setFlagLayout();
                mImageFlag.setTileIndex(FlagTileMap.COLUMNS, FlagTileMap.ROWS, FlagTileMap.getIndex(flagType));

                Glide.with(getContext())
                        .asBitmap()
                        .load(R.drawable.flags)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(mImageFlag);

            } else {
                mImageFlag.setVisibility(View.GONE);
            }
        }

        /**
         * The jersey URL comes from JerseyUrlFactory for the given id. The fallback shirt is shown
         * as a placeholder while loading, and a null id only hides the jersey image.
         */
        public void setJersey(@Nullable String teamId) {
            if (teamId != null) {
                setJerseyLayout();
                String jerseyUrl = JerseyUrlFactory.create(teamId);
                Glide.with(getContext())
                        .load(jerseyUrl)
                        .apply(RequestOptions.placeholderOf(R.drawable.fallback_shirt))
                        .into(mImageJersey);

            } else {
                mImageJersey.setVisibility(View.GONE);
            }
        }

    }
}
