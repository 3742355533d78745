/*
 * Binds one cycling race or stage into the race-stage row shared with RecyclerMotorStage and opens
 * the matching screen when tapped. The constructor takes all display data as plain values, so
 * binding does no model lookups. The details line shows either an event count or a distance,
 * optionally followed by a trophy icon and the winner's name. The flag comes from the country
 * short name. On tap, the section callback first gets the chance to handle the stage id, and only
 * if it does not is a cycling activity started.
 */
package dk.tv2.sport.view.recycler;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.util.SectionTournamentUtils;
import dk.tv2.sport.view.sport.cycling.CyclingRaceActivity;
import dk.tv2.sport.view.sport.cycling.CyclingStageActivity;

import java.text.DecimalFormat;

import org.joda.time.DateTime;

public class RecyclerSimpleCyclingStage extends BaseRecyclerItem {

    private String mSectionId;
    private String mStageId;
    private String mStageName;
    private DateTime mStageStartDate;
    private DateTime mStageEndDate;
    private int mNumberOfEvents;
    private int mDistance;
    private String mCountryShortName;
    private String mStageWinner;
    private ISectionListener mSectionCallback;

    public RecyclerSimpleCyclingStage(@NonNull String sectionId, @NonNull String stageName,
            @NonNull String stageId, @Nullable DateTime stageStartDate,
            @Nullable DateTime stageEndDate, int numberOfEvents, int distance,
            @Nullable String stageWinner, @Nullable String countryShortName,
            ISectionListener mSectionCallback) {
        mSectionId = sectionId;
        mStageName = stageName;
        mStageId = stageId;
        mStageStartDate = stageStartDate;
        mStageEndDate = stageEndDate;
        mNumberOfEvents = numberOfEvents;
        mDistance = distance;
        mStageWinner = stageWinner;
        mCountryShortName = countryShortName;

        this.mSectionCallback = mSectionCallback;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        // Uses RecyclerMotorStage's holder, so this item must be paired with its own Factory
        // below, which creates that holder type.
        final RecyclerMotorStage.RaceSportStageViewHolder viewHolder =
                (RecyclerMotorStage.RaceSportStageViewHolder) baseViewHolder;

        viewHolder.subscribe.setVisibility(View.GONE);
        viewHolder.name.setTypeface(Typeface.DEFAULT_BOLD);
        viewHolder.name.setText(mStageName);

        // Both dates are needed for the range; if either is missing, the status shows "-".
        if (mStageStartDate != null && mStageEndDate != null) {
            viewHolder.status.setText(DateTimeFormatter.getDateRange(
                    mStageStartDate, mStageEndDate).toUpperCase());
        } else {
            viewHolder.status.setText("-");
        }

        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // An event count takes precedence over distance; the details view is hidden when neither
        // is positive, unless a winner is added below.
        if (mNumberOfEvents > 0) {
            stringBuilder.append(viewHolder.getContext()
                    .getString(R.string.stages_count, mNumberOfEvents).toLowerCase());
            viewHolder.details.setVisibility(View.VISIBLE);

        } else if (mDistance > 0) {
            stringBuilder.append(viewHolder.getContext()
                    .getString(R.string.cycle_distance, new DecimalFormat("#.#").format(mDistance)));
            viewHolder.details.setVisibility(View.VISIBLE);

        } else {
            viewHolder.details.setVisibility(View.GONE);
        }

        if (mStageWinner != null) {
            // Two spaces separate the winner from any count or distance text already present.
            if(stringBuilder.length() > 0) stringBuilder.append("  ");
            viewHolder.details.setVisibility(View.VISIBLE);
            final Drawable trophyIcon = ContextCompat.getDrawable(viewHolder.getContext(), R.drawable.ic_trophy_filled);
            final int size = viewHolder.getContext().getResources().getDimensionPixelSize(R.dimen.trophy_icon_size);
            trophyIcon.setBounds(0, 0, size, size);

            // The span covers the asterisk just appended: if the builder had length 12, appending
            // "* " makes it 14, and the span runs from 12 to 13.
            stringBuilder.append("* ")
                    .setSpan(new ImageSpan(trophyIcon, ImageSpan.ALIGN_BASELINE), stringBuilder.length() - 2,stringBuilder.length() - 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            stringBuilder.append(mStageWinner);
        }

        viewHolder.details.setText(stringBuilder);

        // setFlag leaves visibility alone, so visibility is set here in both branches.
        if (mCountryShortName != null) {
            viewHolder.setFlag(mCountryShortName);
            viewHolder.flag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flag.setVisibility(View.GONE);
        }

        // By clicking on the row we should navigate to the stage
        viewHolder.itemView.setOnClickListener(view -> {
            // When tryOpenSectionForTournament returns true, the tap is treated as handled and no
            // activity starts.
            if(SectionTournamentUtils.tryOpenSectionForTournament(mStageId, mSectionCallback)){
                return;
            }

            // Items with events open the race screen with the section id; the rest open a
            // single-stage screen, with the stage id passed in two argument positions.
            if (mNumberOfEvents > 0) {
                view.getContext().startActivity(
                    CyclingRaceActivity.newIntent(view.getContext(), mStageId, mStageName,
                        mSectionId));
            } else {
                view.getContext().startActivity(
                    CyclingStageActivity.newIntent(view.getContext(), mStageId, mStageId, null, mStageName, false));
            }
        });
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                @NonNull ViewGroup parent) {
            return new RecyclerMotorStage.RaceSportStageViewHolder(
                    inflater.inflate(R.layout.recycler_item_race_stage, parent, false));
        }
    }
}
