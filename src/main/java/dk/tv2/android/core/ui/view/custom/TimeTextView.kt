package dk.tv2.android.core.ui.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.util.DateTimeFormatter
import dk.tv2.android.core.ui.view.style.TimeDrawable
import java.util.Calendar
import java.util.Date

/**
 * This [TextView] subclass displays the time in an easy, readable, way in the form of some text and a
 * clock drawable. It needs to be told what time to show with [setTime].
 *
 * The clock drawable can be styled by setting text color of the [TimeTextView] e.g.,
 * `app:textColor=”@color/SOME_COLOR”`. The text next to the drawable can also be styled by the same method.
 *
 * The time difference is displayed according to the following table:
 * <dl>
 * <dt>Less than a minute ago</dt><dd>Time in seconds</dd>
 * <dt>Less than an hour ago</dt><dd>Time in minutes</dd>
 * <dt>An hour ago or more</dt><dd>Date and time from [DateTimeFormatter.getDateTime]</dd>
 * </dl>
 *
 */
class TimeTextView : AppCompatTextView {
    private val mTimeDrawable = TimeDrawable()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.timetextview_clock_drawable_padding)
        gravity = Gravity.CENTER_VERTICAL

        updateDrawableColor()

        // In the layout editor, show a time of 05:xx five days back, so the preview draws the
        // clock hands and the date text.
        if (isInEditMode) {
            var calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 5)
            calendar.add(Calendar.DAY_OF_MONTH, -5)
            setTime(calendar.time)
        }
    }

    fun setTime(date: Date) {
        if (DateTimeFormatter.isLessThanHourAgo(date)) {
            val deltaInMillis = System.currentTimeMillis() - date.time

            // Integer division truncates, so 150000 ms gives 2 minutes and 59999 ms gives 0.
            val durationInMinutes = (deltaInMillis / (60 * 1000)).toInt()
            mTimeDrawable.setDuration(durationInMinutes)

            // Zero minutes means a delta under 60000 ms. The text then shows whole seconds, so
            // 45300 ms shows 45.
            if (durationInMinutes == 0) {
                // Less than a minute ago, so show the seconds instead
                text = resources.getString(R.string.timetextview_clock_seconds_diff, deltaInMillis / 1000)
            } else {
                text = resources.getString(R.string.timetextview_clock_minutes_diff, durationInMinutes)
            }
        } else {
            // Hour and minute are read in the default time zone, the same one the date text uses.
            val calendar = Calendar.getInstance()
            calendar.time = date

            mTimeDrawable.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
            text = DateTimeFormatter.getDateTime(context, date, true)
        }
    }

    /**
     * Updates the color of the drawable according to what the text color is set to.
     */
    private fun updateDrawableColor() {
        val color = currentTextColor
        mTimeDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        mTimeDrawable.alpha = Color.alpha(color)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)

        // A TextView constructor can call setTextColor before this class's properties are
        // initialized, so the drawable may still be null here. init() applies the color once the
        // drawable exists.
        if (mTimeDrawable != null) {
            updateDrawableColor()
        }
    }

    override fun setTextColor(colors: ColorStateList) {
        super.setTextColor(colors)

        if (mTimeDrawable != null) {
            updateDrawableColor()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The drawable is a square with side equal to the view height, placed to the left of the
        // text.
        mTimeDrawable.setBounds(0, 0, h, h)
        setCompoundDrawables(mTimeDrawable, null, null, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Until the drawable is set, widens the measured width by room for the square drawable plus
        // the padding, within the parent's limit. For example, 100 wide and 40 high with padding 8 gives 148.
        val drawableRoom = if (compoundDrawables[0] == null) measuredHeight + compoundDrawablePadding else 0
        val size = View.resolveSize(measuredWidth + drawableRoom, widthMeasureSpec)
        setMeasuredDimension(size, measuredHeight)
    }
}
