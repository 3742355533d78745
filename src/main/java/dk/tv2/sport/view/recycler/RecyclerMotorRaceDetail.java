/*
 * Shows the detail header for one motorsport session: track condition, a status word with a race
 * flag, a lap counter and the fastest lap. bindViewHolder first picks the status text and flag
 * from the status type (live, finished, cancelled or interrupted). Any other type keeps the
 * event's own description and has no flag. A positive lap total then replaces the status text with
 * the laps label. Live sessions colour the current lap and the fastest-lap details red. Three
 * known track conditions are translated, and any other value is shown as given.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.model.sport.motorsport.FormulaEvent;
import dk.tv2.sport.util.StringUtils;

import java.text.NumberFormat;

public class RecyclerMotorRaceDetail extends BaseRecyclerItem {
    private final FormulaEvent mEvent;


    public RecyclerMotorRaceDetail(@NonNull FormulaEvent event) {
        mEvent = event;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Integer format for the device's default locale, so lap numbers follow that locale's
        // digit grouping.
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        FormulaEvent.EventProperties motorsportEventProperties = mEvent.getMotorsportEventProperties();

        String currentLap = null;
        String maxLaps = null;
        boolean isLive = "inprogress".equals(mEvent.getStatusType());
        int colorRed = ContextCompat.getColor(viewHolder.getContext(), R.color.news_ui_live_red);
        int colorWhite = ContextCompat.getColor(viewHolder.getContext(), R.color.text_color_primary);
        String trackCondition = getTrackConditionTranslation(viewHolder.getContext(), motorsportEventProperties.getTrackCondition());
        String statusText = mEvent.getStatusDesc();
        // 0 means no flag, and the image view is hidden further down.
        int flagResource = 0;
        if (isLive) {
            statusText = viewHolder.getContext().getString(R.string.live);
            // "yes" in any case counts as a safety car and shows the caution flag instead of the
            // started flag.
            if ("yes".equalsIgnoreCase(motorsportEventProperties.getSafetyCar())) {
                flagResource =R.drawable.ic_formula_flag_caution;
            } else {
                flagResource =  R.drawable.ic_formula_flag_started;
            }
        } else if ("finished".equals(mEvent.getStatusType())) {
            statusText = viewHolder.getContext().getString(R.string.finished);
            flagResource =  R.drawable.ic_formula_flag_finished;
        } else if ("cancelled".equals(mEvent.getStatusType()) || "interrupted".equals(mEvent.getStatusType())) {
            flagResource =  R.drawable.ic_formula_flag_stopped;
        }

        Spannable fastestLap = null;

        if( motorsportEventProperties.getFastestLapTime() != null) {
            // An empty string rather than null, so the formatted text still fills its participant
            // slot when no driver is known.
            String fastestLapParticipant = "";
            if(motorsportEventProperties.getFastestLapParticipant()!= null && motorsportEventProperties.getFastestLapParticipant().getParticipant() != null) {
                fastestLapParticipant = StringUtils.shortenFirstNames(motorsportEventProperties.getFastestLapParticipant().getParticipant().getName()).toUpperCase();
            }

            String fastestLapsText = viewHolder.getContext().getString(R.string.fastest_lap, fastestLapParticipant, motorsportEventProperties.getFastestLapTime());
            // If the text has no colon, indexOf returns -1 and the span starts at 0, so the whole
            // text is coloured.
            int colonIndex = fastestLapsText.indexOf(':');
            fastestLap= new SpannableString(fastestLapsText);
            if (isLive) {
                // Highlight everything after the colon
                fastestLap.setSpan(new ForegroundColorSpan(colorRed), colonIndex + 1, fastestLapsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // A lap total of 0 or less, including -1, hides the lap layout and keeps the status text
        // chosen above. Example: lap 12 of 58 gives "12" and "/ 58" with the laps label as status,
        // and a negative current lap leaves the current-lap text empty.
        if (motorsportEventProperties.getLaps() > 0) {
            currentLap = motorsportEventProperties.getCurrentLap() >= 0 ? numberFormat.format(motorsportEventProperties.getCurrentLap()) : null;
            maxLaps = "/ " + numberFormat.format(motorsportEventProperties.getLaps());
            statusText = viewHolder.getContext().getString(R.string.laps);
        }


        viewHolder.mTextTrackCondition.setText(trackCondition);
        viewHolder.mTextFastestLap.setText(fastestLap);
        viewHolder.mTextStatus.setText(statusText);
        viewHolder.mTextCurrentLap.setText(currentLap);
        viewHolder.mTextLaps.setText(maxLaps);
        viewHolder.mLayoutLaps.setVisibility(motorsportEventProperties.getLaps() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.mTextFastestLap.setVisibility(fastestLap != null ? View.VISIBLE : View.GONE);

        viewHolder.mTextCurrentLap.setTextColor(isLive ? colorRed : colorWhite);
        // The status is red only for a live session without a lap total, where it shows the live
        // text; when laps are shown, the red goes to the current lap instead.
        viewHolder.mTextStatus.setTextColor(!isLive || motorsportEventProperties.getLaps() > 0 ? colorWhite : colorRed);

        if(flagResource != 0) {
            viewHolder.mImageRaceFlag.setImageResource(flagResource);
            viewHolder.mImageRaceFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImageRaceFlag.setVisibility(View.GONE);
        }

    }

    private String getTrackConditionTranslation(Context context, String trackCondition) {
        String trackConditionTranslated;
        // Matching is exact and case-sensitive, so a value such as "dry" is not translated.
        switch (trackCondition) {
            case "Dry": trackConditionTranslated = "Tør"; break;
            case "Wet": trackConditionTranslated = "Våd"; break;
            case "Partly wet": trackConditionTranslated = "Delvis våd"; break;
            // Returns early with the raw value so unknown conditions still appear in the same
            // track-condition format.
            default: return context.getString(R.string.track_condition, trackCondition);
        }
        return context.getString(R.string.track_condition, trackConditionTranslated);
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView mTextTrackCondition;
        private TextView mTextLaps;
        private TextView mTextCurrentLap;
        private TextView mTextStatus;
        private TextView mTextFastestLap;
        private View mLayoutLaps;
        private ImageView mImageRaceFlag;


        public ViewHolder(View view) {
            super(view);
            mTextTrackCondition = view.findViewById(R.id.text_track_condition);
            mTextLaps = view.findViewById(R.id.text_laps);
            mTextCurrentLap = view.findViewById(R.id.text_current_lap);
            mTextStatus = view.findViewById(R.id.text_status);
            mTextFastestLap = view.findViewById(R.id.text_fastest_lap);
            mLayoutLaps = view.findViewById(R.id.layout_laps);
            mImageRaceFlag = view.findViewById(R.id.image_race_flag);
            mTextTrackCondition.setTypeface(Typeface.DEFAULT_BOLD);
            mTextLaps.setTypeface(Typeface.DEFAULT_BOLD);
            mTextCurrentLap.setTypeface(Typeface.DEFAULT_BOLD);
            mTextStatus.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
            return new ViewHolder(
                    inflater.inflate(R.layout.moto_race_detail, root, false)
            );
        }
    }
}
