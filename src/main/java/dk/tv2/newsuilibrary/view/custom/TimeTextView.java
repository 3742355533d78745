/*
 * Shows a timestamp as text beside a clock drawable that the view owns and sizes itself. Every
 * constructor runs init, which sets padding and vertical centring, tints the clock from the
 * current text color and, in the layout editor only, shows a sample time. setTime uses a relative
 * seconds or minutes label for dates that DateTimeFormatter reports as less than an hour old, and
 * otherwise a formatted date with the clock set to that hour and minute. The drawable is attached
 * only in onSizeChanged, as a square of the view's height, and onMeasure widens the measured width
 * to make room for it.
 */
package dk.tv2.newsuilibrary.view.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.util.DateTimeFormatter;
import dk.tv2.newsuilibrary.view.style.TimeDrawable;

import java.util.Calendar;
import java.util.Date;

/**
 * A {@link android.widget.TextView} which draws a clock on the left of the text.
 */
public class TimeTextView extends AppCompatTextView {

    /**
     * Created once per view and reused across setTime calls; the text color overrides and
     * onSizeChanged update this same instance.
     */
    private final TimeDrawable mTimeDrawable = new TimeDrawable();

    public TimeTextView(Context context) {
        super(context);
        init();
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.news_ui_clock_drawable_padding));
        setGravity(Gravity.CENTER_VERTICAL);

        updateDrawableColor();

        // The editor preview gets a date five days back at hour 5, which is more than an hour old,
        // so it shows the formatted date and clock branch.
        if(isInEditMode()) {
            Calendar testTime = Calendar.getInstance();
            testTime.set(Calendar.HOUR_OF_DAY, 5);
            testTime.add(Calendar.DAY_OF_MONTH, -5);
            setTime(testTime.getTime());
        }
    }

    public void setTime(Date date) {
        if (DateTimeFormatter.isLessThanHourAgo(date)) {
            long timeDiff = System.currentTimeMillis() - date.getTime();

            // Integer division truncates: a difference of 150000 ms gives 2 minutes, and 45000 ms
            // gives 0, which selects the seconds label showing 45.
            int minutes = (int)(timeDiff / 60000);
            mTimeDrawable.setDuration(minutes);

            if (minutes == 0) {
                setText(getResources().getString(R.string.news_ui_clock_seconds_diff, timeDiff /1000));
            } else {
                setText(getResources().getString(R.string.news_ui_clock_minutes_diff, minutes));
            }
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // Only dates older than an hour set the clock hands; recent ones use setDuration with
            // the minute count instead.
            mTimeDrawable.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

            setText(DateTimeFormatter.getDateTime(getContext(), date,true));
        }
    }

    private void updateDrawableColor() {
        // The clock follows the current text color, and its alpha is applied separately so that a
        // translucent text color also makes the clock translucent.
        int color = getCurrentTextColor();
        mTimeDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mTimeDrawable.setAlpha(Color.alpha(color));
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // The superclass constructor can call setTextColor before this class's field initializer
        // has run, so the drawable can still be null here.
        if (mTimeDrawable != null) {
            updateDrawableColor();
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (mTimeDrawable != null) {
            updateDrawableColor();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds must be set
        // first; the clock is a square as tall as the view.
        mTimeDrawable.setBounds(0, 0, h, h);
        setCompoundDrawables(mTimeDrawable, null, null, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Once the clock is installed, super already counted it, so take that share out first.
        if (getCompoundDrawables()[0] == mTimeDrawable) {
            width -= mTimeDrawable.getBounds().width() + getCompoundDrawablePadding();
        }
        // Adds one height plus the padding for the clock. With text 100 wide, height 20 and
        // padding 4 the result is 124, and once the clock is attached super returns 124, which
        // drops to 100 and then grows back to 124.
        setMeasuredDimension(width+getMeasuredHeight()+getCompoundDrawablePadding(), getMeasuredHeight());
    }
}
