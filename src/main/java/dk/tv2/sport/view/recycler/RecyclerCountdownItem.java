/*
 * Shows a countdown to an event date as a recycler row with day, hour, minute and second fields.
 * Binding stores the holder's text views in the item and hands the holder an EventCountdownModel
 * built with the event time and this item as listener. Updates then arrive through
 * onUpdateCountdown and onFinishCountdown, which write into whichever views were bound last, so
 * these callbacks rely on bindViewHolder having run first.
 */
package dk.tv2.sport.view.recycler;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.listener.CountdownListener;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.util.EventCountdownModel;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class RecyclerCountdownItem extends BaseRecyclerItem implements CountdownListener {

    private static final String LOG_TAG = RecyclerCountdownItem.class.getSimpleName();
    private DateTime mDateTime;
    /**
     * Set by each bind and used by the countdown callbacks; they are null until the first bind.
     */
    private TextView mCountdownDays;
    private TextView mCountdownHours;
    private TextView mCountdownMinutes;
    private TextView mCountdownSeconds;

    public RecyclerCountdownItem(DateTime dateTime) {
        super();
        mDateTime = dateTime;
        setDividerHidden(true);
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseHolder) {
        CountdownViewHolder countdownHolder = (CountdownViewHolder) baseHolder;
        mCountdownDays = countdownHolder.days;
        mCountdownHours = countdownHolder.hours;
        mCountdownMinutes = countdownHolder.minutes;
        mCountdownSeconds = countdownHolder.seconds;

        countdownHolder.countdownDateTime.setText(DateTimeFormatter.getShortDateTime(mDateTime));
        // The model reports to this item, so its updates land in the views copied into the fields
        // above.
        countdownHolder.setCallback(new EventCountdownModel(mDateTime, this));
    }

    @Override
    public void onUpdateCountdown(int seconds) {
        // Each unit subtracts the whole larger units already counted; for 90061 seconds this gives
        // 1 day, 25 - 24 = 1 hour, 1501 - 1500 = 1 minute and 90061 - 90060 = 1 second.
        int days = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - days * 24;
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long secs = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        Log.d(LOG_TAG, String.format("Time left: %02d:%02d:%02d:%02d", days, hours, minutes, secs));

        // Locale.US keeps ASCII digits with two-digit zero padding, so 5 shows as 05.
        mCountdownDays.setText(String.format(Locale.US, "%02d", days));
        mCountdownHours.setText(String.format(Locale.US, "%02d", hours));
        mCountdownMinutes.setText(String.format(Locale.US, "%02d", minutes));
        mCountdownSeconds.setText(String.format(Locale.US, "%02d", secs));
    }

    @Override
    public void onFinishCountdown() {
        // After the countdown ends every field shows the same placeholder instead of 00.
        String formatted = "--";
        mCountdownDays.setText(formatted);
        mCountdownHours.setText(formatted);
        mCountdownMinutes.setText(formatted);
        mCountdownSeconds.setText(formatted);
    }

    public static class CountdownViewHolder extends BaseViewHolder {

        public TextView countdownDateTime;
        public TextView days;
        public TextView hours;
        public TextView minutes;
        public TextView seconds;

        public CountdownViewHolder(View itemView) {
            super(itemView);
            days = itemView.findViewById(R.id.countdown_days);
            hours = itemView.findViewById(R.id.countdown_hours);
            minutes = itemView.findViewById(R.id.countdown_minutes);
            seconds = itemView.findViewById(R.id.countdown_seconds);
            countdownDateTime = itemView.findViewById(R.id.countdown_datetime);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
            return new CountdownViewHolder(inflater.inflate(R.layout.recycler_countdown_item,
                    parent, false));
        }
    }
}
