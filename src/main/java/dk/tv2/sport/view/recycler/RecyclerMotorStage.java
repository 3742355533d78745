/*
 * Binds one motorsport stage into the shared race-stage row and opens a GrandPrixFragment screen
 * for it when tapped. The row shows the bold stage name and its date range in upper case. It also
 * shows the country name with its flag and, when driver standings exist, a trophy icon followed by
 * the first driver's name. A SectionTournament is needed to navigate, so without one the row is
 * blanked and made inert. RaceSportStageViewHolder is also used by RecyclerSimpleCyclingStage,
 * which binds the same fields.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.SportFragmentActivity;
import dk.tv2.sport.model.sport.motorsport.FormulaStage;
import dk.tv2.sport.model.sport.motorsport.FormulaStanding;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.util.FlagTileMap;
import dk.tv2.sport.view.custom.SubscribeButton;
import dk.tv2.sport.view.custom.TileImageView;
import dk.tv2.sport.view.sport.formula.GrandPrixFragment;

import java.util.List;

import org.joda.time.DateTime;

public class RecyclerMotorStage extends BaseRecyclerItem {

    /**
     * Both are fixed at construction; mTournament may be null, which bindViewHolder handles, while
     * mStage is dereferenced without a check.
     */
    private final FormulaStage mStage;
    private final SectionTournament mTournament;

    public RecyclerMotorStage(FormulaStage stage, SectionTournament sectionTournament) {
        mStage = stage;
        mTournament = sectionTournament;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        final RaceSportStageViewHolder viewHolder = (RaceSportStageViewHolder) baseViewHolder;

        // Sanity check. We need the tournament information
        if (mTournament == null) {
            // Nothing is bound; the texts, flag and click listener of a previous binding are
            // cleared, because navigation needs the tournament id.
            viewHolder.name.setText(null);
            viewHolder.status.setText(null);
            viewHolder.details.setText(null);
            viewHolder.flag.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
            return;
        }

        viewHolder.name.setTypeface(Typeface.DEFAULT_BOLD);
        viewHolder.name.setText(mStage.getName());
        // The parsed start and end dates must both be non-null, here and again in the click
        // listener.
        viewHolder.status
            .setText(DateTimeFormatter.getDateRange(mStage.getParsedStartDate(),
                mStage.getParsedEndDate()).toUpperCase());
        // The flag is made visible before the country check, which hides it again when the stage
        // has no country; the subscribe button stays hidden for this row.
        viewHolder.flag.setVisibility(View.VISIBLE);
        viewHolder.subscribe.setVisibility(View.GONE);

        List<FormulaStanding> standings = mStage.getMotorsportDriverStandings();
        // Without a country, the details text is cleared and the flag is hidden.
        if (mStage.getCountry() != null) {
            // If there are any standings
            if (standings != null && !standings.isEmpty() &&
                standings.get(0).getParticipant() != null) {
                // After the country name, "  * " is appended; for "Spain" the text becomes length
                // 9, so the span runs from index 7 to 8 and replaces the asterisk with the trophy
                // icon.
                SpannableStringBuilder ssb = new SpannableStringBuilder(
                    mStage.getCountry().getName());
                final Drawable trophyIcon = ContextCompat
                    .getDrawable(viewHolder.getContext(), R.drawable.ic_trophy_12dp);

                int size = viewHolder.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.trophy_icon_size);

                // An ImageSpan draws its drawable within the drawable's bounds, so it is sized
                // here to a square of trophy_icon_size pixels.
                trophyIcon.setBounds(0, 0, size, size);

                ssb.append("  * ").setSpan(new ImageSpan(trophyIcon, ImageSpan.ALIGN_BASELINE),
                    ssb.length() - 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The name comes from the same first standing whose participant was checked for
                // null above.
                ssb.append(mStage.getMotorsportDriverStandings().get(0).getParticipant().getName());

                viewHolder.details.setText(ssb);
            } else {
                viewHolder.details.setText(mStage.getCountry().getName());
            }
            viewHolder.setFlag(mStage.getCountry().getId());
        } else {
            viewHolder.details.setText(null);
            viewHolder.flag.setVisibility(View.GONE);
        }

        // Tapping passes the tournament id, stage id and stage name to GrandPrixFragment in a
        // Bundle; the screen also gets the stage name and a short date range as its title texts.
        viewHolder.itemView.setOnClickListener((v) -> {
            Context context = viewHolder.itemView.getContext();
            Bundle args = new Bundle();

            GrandPrixFragment.writeArguments(args, mTournament.getId(), mStage.getId(),
                mStage.getName());

            final DateTime startDate = mStage.getParsedStartDate();
            final DateTime endDate = mStage.getParsedEndDate();
            // Only the start month is used. For example, a start on the 3rd and an end on the 5th
            // of March gives "3 - 5 March" in an English locale, and a stage spanning two months
            // still shows the start month.
            final String dateRangeString = startDate.getDayOfMonth() + " - " +
                endDate.getDayOfMonth() + " " +
                startDate.monthOfYear().getAsText();

            context.startActivity(
                SportFragmentActivity.newIntent(context, mStage.getName(), dateRangeString, args,
                    GrandPrixFragment.class));
        });
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
            // Inflates recycler_item_race_stage; RecyclerSimpleCyclingStage's factory inflates the
            // same layout into this same holder type.
            return new RaceSportStageViewHolder(
                inflater.inflate(R.layout.recycler_item_race_stage, parent, false));
        }
    }

    /**
     * The fields are public so other items, such as RecyclerSimpleCyclingStage, can bind this
     * layout directly.
     */
    public static class RaceSportStageViewHolder extends BaseViewHolder {

        public TextView name;
        public TextView details;
        public TextView status;
        public TileImageView flag;
        public SubscribeButton subscribe;

        public RaceSportStageViewHolder(View view) {
            super(view);

            this.name = view.findViewById(R.id.name);
            this.details = view.findViewById(R.id.details);
            this.status = view.findViewById(R.id.status);
            this.flag = view.findViewById(R.id.flag);
            this.subscribe = view.findViewById(R.id.subscribe);
        }

        /**
         * Picks the country's tile and loads the flags sprite the same way as the race-result
         * holder, but leaves the flag's visibility to the caller.
         */
        public void setFlag(String countryId) {
            flag.setTileIndex(FlagTileMap.COLUMNS, FlagTileMap.ROWS, FlagTileMap.getIndex(countryId));

            Glide.with(getContext())
                .asBitmap()
                .load(R.drawable.flags)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(flag);
        }
    }
}
