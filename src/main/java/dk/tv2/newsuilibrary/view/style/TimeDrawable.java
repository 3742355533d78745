/*
 * Draws a round clock icon in one of two modes: setTime shows hour and minute hands, and
 * setDuration fills a pie wedge based on a minute count. onBoundsChange computes a centred square,
 * the stroke width and the hand insets, which draw then uses, wrapping everything in an alpha
 * layer when alpha is below 255. Until a setter is called the mode is 0, and only the circle
 * outline is drawn.
 */
package dk.tv2.newsuilibrary.view.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class TimeDrawable extends Drawable {
    private static final int MODE_DURATION = 1;
    private static final int MODE_CLOCK = 2;

    private Paint mPaint;
    private RectF mRectSquare;
    private float mInsetHour;
    private float mInsetMinute;
    private int mAlpha;
    private int mMode;
    private int mDurationAngle;
    private int mHourAngle;
    private int mMinuteAngle;

    public TimeDrawable() {
        mAlpha = 255;
        mRectSquare = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setTime(@IntRange(from = 0, to = 23) int hours24, @IntRange(from = 0, to = 59) int minutes) {
        mMode = MODE_CLOCK;

        // Converts to a 12-hour value, so 15 becomes 3 and 12 becomes 0. The hour hand moves only
        // in whole hours, because minutes don't affect it.
        int hours = hours24 >= 12 ? hours24 - 12 : hours24;

        // Rotation starts at 12!
        mHourAngle = 90 + (hours * 30);
        // Hands are drawn from the left edge to the centre, so an unrotated hand points at 9 and
        // the extra 90 turns it to 12. At 3:15 both angles are 180, so both hands point at 3.
        mMinuteAngle = 90 + (minutes * 6);

        invalidateSelf();
    }

    public void setDuration(@IntRange(from = 0, to = 60) int durationInMinutes) {
        mMode = MODE_DURATION;
        // Stores the angle of the uncovered part: 15 minutes gives 270, 60 gives 0 (no wedge), and
        // 0 gives 360 (a full disc).
        mDurationAngle = (60 - durationInMinutes) * 6;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mAlpha < 255) {
            // draw inside this layer
            float inset = -mPaint.getStrokeWidth();
            mRectSquare.inset(inset, inset);
            canvas.saveLayerAlpha(mRectSquare, mAlpha, Canvas.ALL_SAVE_FLAG);
            mRectSquare.inset(-inset, -inset);
        }

        // The style is reset on every draw because duration mode leaves FILL set.
        mPaint.setStyle(Paint.Style.STROKE);

        // Draw clock face
        canvas.drawCircle(mRectSquare.centerX(), mRectSquare.centerY(), mRectSquare.width() / 2f, mPaint);

        if (mMode == MODE_DURATION) {
            // Draw filled arc
            mPaint.setStyle(Paint.Style.FILL);
            // Canvas angles run clockwise from 3 o'clock, so for 15 minutes the wedge starts at 0
            // and sweeps 270 to 12 o'clock, leaving the quarter from 12 to 3 empty.
            canvas.drawArc(mRectSquare, 270 - mDurationAngle, mDurationAngle, true, mPaint);
        } else if (mMode == MODE_CLOCK) {
            // Draw the hour hand
            canvas.save();
            canvas.rotate(mHourAngle, mRectSquare.centerX(), mRectSquare.centerY());
            // The hand runs from the inset left point to the centre; the hour inset is larger, so
            // the hour hand is shorter.
            canvas.drawLine(mRectSquare.left + mInsetHour, mRectSquare.centerY(), mRectSquare.centerX(), mRectSquare.centerY(), mPaint);
            canvas.restore();

            // Draw the minute hand
            canvas.save();
            canvas.rotate(mMinuteAngle, mRectSquare.centerX(), mRectSquare.centerY());
            canvas.drawLine(mRectSquare.left + mInsetMinute, mRectSquare.centerY(), mRectSquare.centerX(), mRectSquare.centerY(), mPaint);
            canvas.restore();
        }

        if (mAlpha < 255) {
            // Composites the layer opened above at mAlpha.
            canvas.restore();
        }

    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (mAlpha != alpha) {
            mAlpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (colorFilter != mPaint.getColorFilter()) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int x, y;

        int width = bounds.width();
        int height = bounds.height();
        if (width == height) {
            mRectSquare.set(bounds);
        } else {
            // Non-square bounds get a centred square whose side is the shorter dimension rounded
            // down to an even number; for example, 100x60 gives a 60x60 square.
            int min = Math.min(width, height) / 2;
            x = bounds.centerX();
            y = bounds.centerY();
            mRectSquare.set(x - min, y - min, x + min, y + min);
        }

        // Stroke width is a ninth of the square; shrink the square by it
        float inset = mRectSquare.width() / 9f;
        mPaint.setStrokeWidth(inset);
        mRectSquare.inset(inset, inset);
        // For a square of side 90, the stroke is 10, the square shrinks to 70, the minute inset is
        // about 15.6 and the hour inset about 21.8, leaving hands of roughly 19.4 and 13.2 from
        // the centre.
        mInsetMinute = mRectSquare.width() / 4.5f;
        mInsetHour = mInsetMinute * 1.4f;
    }

}
