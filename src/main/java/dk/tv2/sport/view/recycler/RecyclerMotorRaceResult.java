/*
 * Binds one row of a motorsport table into the views of the moto_race_results_row layout. The row
 * is either a single race result or a championship standing. The constructor used decides the
 * mode: the result constructor takes flags for showing pit stops, time and points, while the
 * standing constructor fixes them to points only. bindViewHolder first derives rank, flag country,
 * name, team, pit stops, time, points and comment from whichever model is set. It then applies
 * them in one pass, hiding each optional view whose value is null or whose flag is off. Factory
 * creates the ViewHolder, which caches the child views and loads country flags from a shared
 * sprite.
 */
package dk.tv2.sport.view.recycler;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import dk.tv2.sport.model.sport.Participant;
import dk.tv2.sport.model.sport.motorsport.FormulaResult;
import dk.tv2.sport.model.sport.motorsport.FormulaStanding;
import dk.tv2.sport.util.FlagTileMap;
import dk.tv2.sport.util.StringUtils;
import dk.tv2.sport.view.custom.TileImageView;

import java.text.NumberFormat;

public class RecyclerMotorRaceResult extends BaseRecyclerItem {

    /**
     * Exactly one of mResult and mStanding is non-null, decided by the constructor; bindViewHolder
     * checks them in that order.
     */
    private final FormulaResult mResult;
    private final FormulaStanding mStanding;
    private final boolean mShowPitStops;
    private final boolean mShowTime;
    private final boolean mShowPoints;
    /**
     * How long, in milliseconds, the comment popup stays up before it is dismissed automatically.
     */
    private final int DELAY_IN_MILLISECONDS = 3500;

    /**
     * Result mode: each display flag is taken as given, and the standing stays null.
     */
    public RecyclerMotorRaceResult(@NonNull FormulaResult result, boolean showPitStops, boolean showTime,
            boolean showPoints) {
        mResult = result;
        mShowPitStops = showPitStops;
        mShowTime = showTime;
        mShowPoints = showPoints;
        mStanding = null;
    }

    /**
     * Standing mode: pit stops and time are hidden and points are shown, matching the standing
     * branch of bindViewHolder, which sets no pit stops or time.
     */
    public RecyclerMotorRaceResult(@NonNull FormulaStanding standing) {
        mResult = null;
        mShowPitStops = false;
        mShowTime = false;
        mShowPoints = true;
        mStanding = standing;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        final ViewHolder viewHolder = (ViewHolder) baseViewHolder;

        final String countryId;
        final String rank;
        final String team;
        final String name;
        final String pitStops;
        final String time;
        final String points;
        final String comment;
        // Integer formatter for the default locale, so grouping follows the device; for example,
        // 1234 points becomes "1,234" under an English locale.
        final NumberFormat numberFormatter = NumberFormat.getIntegerInstance();
        if (mResult != null) {
            // RESULT
            final Participant participant = mResult.getParticipant();
            // Zero or negative points give null, which leaves the points text empty; for example,
            // 0 gives null and 25 gives "25".
            points = (mResult.getPoints() > 0) ? numberFormatter.format(mResult.getPoints()) : null;
            pitStops = (mShowPitStops) ? numberFormatter.format(mResult.getPitStops()) : null;
            team = participant.getTeam() == null ? null : participant.getTeam().getName();
            // A missing country falls back to the id "NON", so a flag is still drawn in result
            // mode; in standing mode a null id hides the flag instead.
            countryId = participant.getCountry() == null ? "NON" : participant.getCountry().getId();
            rank = mResult.getRank();
            comment = mResult.getComment();
            // Result mode shortens first names through StringUtils, while standing mode shows the
            // name unchanged.
            name = StringUtils.shortenFirstNames(mResult.getParticipant().getName());
            String laps = mResult.getDuration();
            // With no duration, the time column is derived. A comment starting with "OUT" gives
            // "DNF". Otherwise a positive laps-behind count, for example 2, fills the laps_behind
            // string. Otherwise the result is an empty string.
            if (laps == null) {
                if (mResult.getComment() != null && mResult.getComment().startsWith("OUT")) {
                    laps = "DNF";
                } else if (mResult.getLapsBehind() > 0) {
                    laps = viewHolder.getContext()
                            .getString(R.string.laps_behind, mResult.getLapsBehind());
                } else {
                    laps = "";
                }
            }
            time = laps;
        } else if (mStanding != null) {
            // STANDING
            rank = mStanding.getRank();
            countryId = mStanding.getParticipant().getCountry() == null ? null
                    : mStanding.getParticipant().getCountry().getId();
            points = mStanding.getPoints();
            name = mStanding.getParticipant().getName();
            team = mStanding.getParticipant().getTeam() == null ? null
                    : mStanding.getParticipant().getTeam().getName();
            pitStops = null;
            comment = null;
            time = null;
        } else {
            // Only reached if a constructor was given null despite its @NonNull parameter.
            throw new IllegalStateException(
                    "RecyclerMotorRaceResult: result or standing has to be specified.");
        }

        // A null rank is shown as "-".
        viewHolder.mTextRank.setText(StringUtils.getValueOrDefault(rank, "-"));
        viewHolder.setFlag(countryId);
        viewHolder.mTextName.setText(name);
        viewHolder.mTextTeam.setText(team);
        // Text and visibility of every optional view are set again on each bind, so a recycled
        // holder does not keep values from a previous row.
        viewHolder.mTextTeam.setVisibility(team == null ? View.GONE : View.VISIBLE);

        viewHolder.mTextPitStops.setText(pitStops);
        viewHolder.mTextPitStops.setVisibility(pitStops == null ? View.GONE : View.VISIBLE);

        viewHolder.mTextTime.setText(time);
        // Time is bold only when the points column is hidden; rank and points are made bold once
        // in the ViewHolder.
        viewHolder.mTextTime.setTypeface(
                mShowPoints ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        // Visibility depends only on mShowTime, so with the flag on, an empty time string still
        // leaves the column visible.
        viewHolder.mTextTime.setVisibility(mShowTime ? View.VISIBLE : View.GONE);

        viewHolder.mTextPoints.setText(points);
        viewHolder.mTextPoints.setVisibility(mShowPoints ? View.VISIBLE : View.GONE);

        viewHolder.mImageInfo.setVisibility(comment == null ? View.GONE : View.VISIBLE);
        // The listener is cleared when there is no comment, so a recycled row cannot open an old
        // popup. The popup shows the result's comment below the icon. Outside touches can dismiss
        // it; otherwise a delayed post on its own text view dismisses it after
        // DELAY_IN_MILLISECONDS.
        viewHolder.mImageInfo.setOnClickListener(comment == null ? null : (view) -> {
            PopupWindow popupWindow = new PopupWindow(view.getContext());
            TextView textView = (TextView) LayoutInflater.from(view.getContext())
                    .inflate(R.layout.popup_text, null);
            textView.setText(mResult.getComment());
            popupWindow.setContentView(textView);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(view);
            textView.postDelayed(() -> {
                popupWindow.dismiss();
            }, DELAY_IN_MILLISECONDS);
        });
    }

    /**
     * Inflates moto_race_results_row without attaching it to the parent, since RecyclerView
     * attaches item views itself.
     */
    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                @NonNull ViewGroup parent) {
            return new ViewHolder(
                    inflater.inflate(R.layout.moto_race_results_row, parent, false));
        }
    }

    /**
     * Looks up the row's child views once per inflated layout; the enclosing item reads the
     * private fields directly.
     */
    public static class ViewHolder extends BaseViewHolder {

        private TextView mTextRank;
        private TextView mTextName;
        private TextView mTextTeam;
        private TextView mTextPitStops;
        private TextView mTextTime;
        private TextView mTextPoints;
        private TileImageView mImageFlag;
        private ImageView mImageInfo;

        public ViewHolder(View view) {
            super(view);
            mTextRank = view.findViewById(R.id.text_rank);
            mTextName = view.findViewById(R.id.text_name);
            mTextTeam = view.findViewById(R.id.text_team);
            mTextPitStops = view.findViewById(R.id.text_pit_stops);
            mTextTime = view.findViewById(R.id.text_time);
            mTextPoints = view.findViewById(R.id.text_points);

            mImageFlag = view.findViewById(R.id.image_flag);
            mImageInfo = view.findViewById(R.id.image_info);

            // Rank and points are bold in both modes, so the typeface is set once here rather than
            // on each bind.
            mTextRank.setTypeface(Typeface.DEFAULT_BOLD);
            mTextPoints.setTypeface(Typeface.DEFAULT_BOLD);
        }

        /**
         * Shows the flag for countryId, or hides the flag view when it is null. The country's tile
         * is chosen from FlagTileMap's grid. Glide then loads the whole flags sprite as a bitmap
         * at its original pixel size, with no disk caching, instead of scaling it to the view.
         */
        public void setFlag(@Nullable String countryId) {
            if (countryId != null) {
                mImageFlag.setVisibility(View.VISIBLE);
                mImageFlag.setTileIndex(FlagTileMap.COLUMNS, FlagTileMap.ROWS, FlagTileMap.getIndex(countryId));

                Glide.with(getContext())
                        .asBitmap()
                        .load(R.drawable.flags)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(mImageFlag);
            } else {
                mImageFlag.setVisibility(View.GONE);
            }
        }

    }
}
