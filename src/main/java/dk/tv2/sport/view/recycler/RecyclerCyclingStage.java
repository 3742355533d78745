/*
 * Binds a cycling race or stage to the shared race-stage row, reusing RecyclerMotorStage's holder
 * and the recycler_item_race_stage layout. The row shows the name, the date range, and a detail
 * line: the stage count for multi-stage races, otherwise the distance. The detail line can be
 * followed by a trophy icon and the name of the first general-standings participant. A click opens
 * the race screen when there is more than one stage and the stage screen otherwise.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.model.sport.cycling.CyclingStage;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.view.sport.cycling.CyclingRaceActivity;
import dk.tv2.sport.view.sport.cycling.CyclingStageActivity;

import java.text.DecimalFormat;

public class RecyclerCyclingStage extends BaseRecyclerItem {

    private final CyclingStage mStage;
    private final SectionTournament mTournament;

    public RecyclerCyclingStage(CyclingStage stage, SectionTournament tournament) {
        mStage = stage;
        mTournament = tournament;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder viewHolder) {
        // The cast holds for holders made by this Factory, which builds the same
        // RecaceSportStageViewHolder type.
        RecyclerMotorStage.RaceSportStageViewHolder holder = (RecyclerMotorStage.RaceSportStageViewHolder) viewHolder;

        Context context = holder.itemView.getContext();

        // Cycling rows never offer subscription, so the shared subscribe control is always hidden.
        holder.subscribe.setVisibility(View.GONE);
        holder.name.setTypeface(Typeface.DEFAULT_BOLD);
        holder.name.setText(mStage.getName());
        holder.status.setText(DateTimeFormatter.getDateRange(mStage.getParsedStartDate(), mStage.getParsedEndDate()).toUpperCase());

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The stage count wins over the distance. The distance is shown only for a single stage
        // with a positive distance, and with neither the details view is hidden.
        if (mStage.getCyclingStageProperties().getNrOfStages()>1) {
            builder.append(context.getString(R.string.stages_count, mStage.getCyclingStageProperties().getNrOfStages()));
            holder.details.setVisibility(View.VISIBLE);
        } else if (mStage.getCyclingStageProperties().getDistance()>0) {
            // The distance is divided by 1000 and shown with at most one decimal: 185400 becomes
            // "185.4" and 180000 becomes "180".
            DecimalFormat format = new DecimalFormat("#.#");
            builder.append(context.getString(R.string.cycle_distance, format.format(mStage.getCyclingStageProperties().getDistance()/1000f)));
            holder.details.setVisibility(View.VISIBLE);
        } else {
            holder.details.setVisibility(View.GONE);
        }

        if (mStage.getCyclingGeneralStandings() != null && !mStage.getCyclingGeneralStandings().isEmpty() && mStage.getCyclingGeneralStandings().get(0).getParticipant() != null) {

            // Two spaces separate the trophy from any count or distance text already in the
            // builder.
            if (builder.length() > 0) {
                builder.append("  ");
            }
            final Drawable trophyResource = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_trophy_12dp);
            int iconSize = holder.getContext().getResources().getDimensionPixelSize(R.dimen.trophy_icon_size);
            trophyResource.setBounds(0, 0, iconSize, iconSize);
            // "* " is appended and the span covers only the asterisk, from length-2 to length-1,
            // so the icon replaces it and the space stays as a gap before the name. The bounds are
            // set first because ImageSpan draws the drawable at its bounds.
            builder.append("* ").setSpan(new ImageSpan(trophyResource, ImageSpan.ALIGN_BASELINE), builder.length()-2, builder.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(mStage.getCyclingGeneralStandings().get(0).getParticipant().getName());

        }

        holder.details.setText(builder);

        // setFlag is called only when a country exists; the visibility line below hides the flag
        // otherwise.
        if (mStage.getCountry() != null) {
            holder.setFlag(mStage.getCountry().getId());
        }

        holder.flag.setVisibility(mStage.getCountry() != null ? View.VISIBLE : View.GONE);

        // The click reads the stage count again to choose the screen. Multi-stage races go to
        // CyclingRaceActivity with the tournament's section id; otherwise CyclingStageActivity
        // gets the stage id for both id arguments.
        holder.itemView.setOnClickListener(v -> {
            Context ctx = holder.itemView.getContext();

            if (mStage.getCyclingStageProperties().getNrOfStages()>1) {
                ctx.startActivity(CyclingRaceActivity.newIntent(ctx, mStage.getId(), mStage.getName(), mTournament.getSectionId()));
            } else {
                ctx.startActivity(CyclingStageActivity.newIntent(ctx, mStage.getId(), mStage.getId(), null, mStage.getName(), false));
            }
        });
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new RecyclerMotorStage.RaceSportStageViewHolder(layoutInflater.inflate(R.layout.recycler_item_race_stage, parent, false));
        }
    }
}
