/*
 * Builds one row for a motorsport session with its name, a status slot, a trophy line naming the
 * winner of a finished session, and a push-subscribe button. bindViewHolder fills the status slot
 * with one text chosen by status type: the live lap count for a running race, the upper-cased
 * description for cancelled or interrupted sessions, or otherwise the start time. A finished
 * session leaves the status null, so a finish flag shows in its place. Tapping the row opens
 * FormulaEventActivity with the identifiers given to the constructor.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.FormulaEventActivity;
import dk.tv2.sport.R;
import dk.tv2.sport.model.sport.motorsport.FormulaEvent;
import dk.tv2.sport.model.sport.motorsport.FormulaResult;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.util.StringUtils;
import dk.tv2.sport.view.custom.SubscribeButton;

import java.util.List;

import org.joda.time.DateTime;

public class RecyclerMotorEvent extends BaseRecyclerItem {

    private final String mTournamentId;
    private final String mStageId;
    private final FormulaEvent mEvent;
    private final String mStageName;
    /**
     * Attached to the subscribe button each time a push tag is set on it.
     */
    private final SubscribeButton.OnTagStateChangeListener mListener;

    public RecyclerMotorEvent(@NonNull String tournamentId, @NonNull String stageId, @NonNull String stageName, @NonNull FormulaEvent event, @NonNull SubscribeButton.OnTagStateChangeListener listener) {
        mTournamentId = tournamentId;
        mStageId = stageId;
        mEvent = event;
        mStageName = stageName;
        mListener = listener;

    }


    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CharSequence status = null;

        String leader = null;
        String name = null;

        // Set on every bind so a recycled view does not keep a different typeface.
        viewHolder.name.setTypeface(Typeface.DEFAULT);
        viewHolder.status.setTypeface(Typeface.DEFAULT);



        // Only upcoming or live sessions with a start date get a push tag; every other state
        // removes it so a recycled button does not keep another event's tag.
        if (("inprogress".equals(mEvent.getStatusType()) || "notstarted".equals(mEvent.getStatusType()))
                && mEvent.getStartDate() != null) {
            // The push tag expires two days after the start day
            DateTime expiryTime = mEvent.getParsedStartDate().withTimeAtStartOfDay().plusDays(2);
            viewHolder.subscribe.setOnTagStateChangeListener(mListener);
            // Example: a session starting at 18:00 expires at midnight two days later, which is 30
            // hours after the start, because the time is first cut back to the start of that day.
            viewHolder.subscribe.setPushTag(mEvent.getPushTag(), expiryTime.getMillis());
        } else {
            viewHolder.subscribe.removePushTag();
        }


        name = mEvent.getName();

        // Lap counts are shown only for a live session named Race or Grand Prix; other live
        // sessions fall through to the start-time branch at the end.
        if ("inprogress".equals(mEvent.getStatusType()) && isGrandPrixRace(mEvent)) {

            FormulaEvent.EventProperties motorsportEventProperties = mEvent.getMotorsportEventProperties();
            // A value of -1 marks an unknown lap total or current lap, and the unknown-start text
            // is shown instead. Example: lap 12 of 58 gives "12/58" with only "12" in red.
            if (motorsportEventProperties.getLaps() != -1 && motorsportEventProperties.getCurrentLap() != -1) {
                status = getStyledLaps(Integer.toString(motorsportEventProperties.getCurrentLap()), Integer.toString(motorsportEventProperties.getLaps()), viewHolder.getContext());
            } else {
                status = viewHolder.getContext().getString(R.string.time_start_unknown);
            }
        } else if ("finished".equals(mEvent.getStatusType())) {
            // status stays null here, which shows the finish flag, while the results are searched
            // for a winner to put on the details line.
            List<FormulaResult> motorEventResults = mEvent.getMotorsportEventResults();
            if (motorEventResults != null) {
                for (FormulaResult eventResult : motorEventResults) {
                    // The loop takes the first result with rank sort 1 that also has a
                    // participant. If none matches, leader stays null and the details line is
                    // hidden.
                    if (eventResult.getRankSort() == 1 && eventResult.getParticipant() != null) {
                        leader = StringUtils.shortenFirstNames(eventResult.getParticipant().getName());
                        break;
                    }
                }
            }
        } else if ("cancelled".equals(mEvent.getStatusType()) || "interrupted".equals(mEvent.getStatusType())) {
            // Upper-cased with the device's default locale.
            status = mEvent.getStatusDesc().toUpperCase();
        } else {
            // Any remaining state, including live non-race sessions, shows the start time when a
            // parsed start date is known.
            DateTime startDate = mEvent.getParsedStartDate();
            status = startDate != null
                    ? DateTimeFormatter.getShortTime(startDate.toDate())
                    : viewHolder.getContext().getString(R.string.time_start_unknown);
        }


        viewHolder.status.setGravity(Gravity.CENTER_HORIZONTAL);
        viewHolder.name.setText(name);
        // The status text and the finish flag share one slot, and exactly one of them is made
        // visible.
        if (status != null) {
            viewHolder.status.setText(status);
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.finishFlag.setVisibility(View.GONE);
        } else {
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.finishFlag.setVisibility(View.VISIBLE);
        }
        if (leader != null) {
            // The first character is replaced by a trophy icon
            SpannableStringBuilder leaderText = new SpannableStringBuilder("* ");
            Drawable d = ContextCompat.getDrawable(viewHolder.getContext(), R.drawable.ic_trophy_12dp);
            int trophyWidth = viewHolder.getContext().getResources().getDimensionPixelSize(R.dimen.trophy_icon_size);
            // ImageSpan draws the drawable at its bounds, so they are set to a square of the
            // trophy dimension.
            d.setBounds(0, 0, trophyWidth, trophyWidth);
            ImageSpan imageSpan = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
            // The span covers only index 0, the placeholder character, which leaves the space
            // between the icon and the name.
            leaderText.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            leaderText.append(leader);
            viewHolder.details.setText(leaderText);
            viewHolder.details.setVisibility(View.VISIBLE);
        } else {
            viewHolder.details.setVisibility(View.GONE);
        }


        // A new listener is set on every bind so a recycled view opens this item's event rather
        // than an earlier one.
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = FormulaEventActivity.newIntent(view.getContext(), mTournamentId, mStageId, mEvent.getId(), mStageName, mEvent.getName());
            view.getContext().startActivity(intent);
        });

    }

    /**
     * Joins the current lap and the maximum as "laps/max", or uses laps alone when max is null,
     * and colours only the leading laps part red.
     */
    private Spannable getStyledLaps(@NonNull String laps, @Nullable String max, @NonNull Context context) {
        Spannable spannable = null;
        if (max != null) {
            spannable = new SpannableString(laps + "/" + max);
        } else {
            spannable = new SpannableString(laps);
        }
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.news_ui_live_red)), 0, laps.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Compares the session name ignoring case, so "RACE" and "grand prix" also count.
     */
    private static boolean isGrandPrixRace(FormulaEvent motorEvent) {
        return "Race".equalsIgnoreCase(motorEvent.getName()) ||
                "Grand Prix".equalsIgnoreCase(motorEvent.getName());
    }

    public static class ViewHolder extends BaseViewHolder {

        TextView name;
        TextView details;
        TextView status;
        ImageView finishFlag;
        SubscribeButton subscribe;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            details = view.findViewById(R.id.details);
            status = view.findViewById(R.id.status);
            finishFlag = view.findViewById(R.id.finish_flag);
            subscribe = view.findViewById(R.id.subscribe);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
            return new ViewHolder(
                    inflater.inflate(R.layout.recycler_item_formula_event, root, false)
            );
        }
    }
}
