/*
 * Binds a motor-racing stage row into the holder and layout shared with RecyclerMotorStage. It
 * shows the stage name in bold, an uppercased date range, the country name and its flag, and it
 * hides the subscribe control. A tap first asks SectionTournamentUtils to open a section for the
 * stage id. Only if that returns false does it build GrandPrixFragment arguments and start
 * SportFragmentActivity with a day-range subtitle.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.SportFragmentActivity;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.util.SectionTournamentUtils;
import dk.tv2.sport.view.sport.formula.GrandPrixFragment;

import org.joda.time.DateTime;

public class RecyclerSimpleMotorStage extends BaseRecyclerItem {

    private String mTournamentId;
    private String mStageId;
    private String mStageName;
    private DateTime mStageStartDate;
    private DateTime mStageEndDate;
    private String mCountryName;
    private String mCountryShortName;
    private ISectionListener mSectionCallback;

    public RecyclerSimpleMotorStage(@NonNull String tournamentId, @NonNull String stageId, @NonNull String stageName, @NonNull DateTime stageStartDate, @NonNull DateTime stageEndDate, @NonNull String countryName, @NonNull String countryShortName, ISectionListener sectionCallback) {
        mTournamentId = tournamentId;
        mStageId = stageId;
        mStageName = stageName;
        mStageStartDate = stageStartDate;
        mStageEndDate = stageEndDate;
        mCountryName = countryName;
        mCountryShortName = countryShortName;
        mSectionCallback = sectionCallback;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        // The cast matches the holder type built by this class's Factory.
        final RecyclerMotorStage.RaceSportStageViewHolder vh = (RecyclerMotorStage.RaceSportStageViewHolder) holder;

        // The name and status typefaces are set on every bind because the holder type is shared
        // with other rows that may style these views differently; status is reset to the normal
        // typeface at the end of the bind.
        vh.name.setTypeface(Typeface.DEFAULT_BOLD);
        vh.name.setText(mStageName);
        vh.status.setText(DateTimeFormatter.getDateRange(mStageStartDate, mStageEndDate).toUpperCase());
        vh.details.setText(mCountryName);
        vh.flag.setVisibility(View.VISIBLE);
        vh.subscribe.setVisibility(View.GONE);
        vh.setFlag(mCountryShortName);
        vh.itemView.setOnClickListener(view -> {
            // Check if we should open a section instead
            if (!SectionTournamentUtils.tryOpenSectionForTournament(mStageId, mSectionCallback)) {
                // It was not a match, so open the regular fragment

                Bundle arguments = new Bundle();
                GrandPrixFragment.writeArguments(arguments, mTournamentId, mStageId, mStageName);

                // Only the start date's month is used: a start on the 3rd and an end on the 5th
                // give "3 - 5 " plus the start month's name in the default locale, even when the
                // end falls in the next month.
                String subtitle = mStageStartDate.getDayOfMonth() + " - " + mStageEndDate.getDayOfMonth() + " " + mStageStartDate.monthOfYear().getAsText();

                Context context = view.getContext();
                context.startActivity(SportFragmentActivity.newIntent(context, mStageName, subtitle, arguments, GrandPrixFragment.class));
            }
        });
        vh.status.setTypeface(Typeface.DEFAULT);
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new RecyclerMotorStage.RaceSportStageViewHolder(layoutInflater.inflate(R.layout.recycler_item_race_stage, parent, false));
        }
    }

}
