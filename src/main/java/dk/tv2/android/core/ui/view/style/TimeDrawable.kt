package dk.tv2.android.core.ui.view.style

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.IntRange

/**
 * Draws a clock, either as a counter mode (filled sector) or full clock mode (minute and hour hand).
 *
 *
 * Style this drawable with the usual [setColorFilter] and [setAlpha] methods.
 *
 *
 * In order for partial transparency to be drawn correctly, the bounds must be the same width and height.
 * If this is not the case, a square is calculated from the smallest side of the bounds, and this square
 * is used for drawing.
 */
class TimeDrawable : Drawable() {
    /**
     * mMode starts at 0, which matches neither value, so only the circle is drawn until setTime or
     * setDuration is called.
     */
    companion object {
        private var MODE_DURATION = 1
        private var MODE_CLOCK = 2
    }

    private val mPaint: Paint
    private var mMode: Int = 0
    private var mDurationAngle: Int = 0
    private var mHourAngle: Int = 0
    private var mMinuteAngle: Int = 0
    private val mRectSquare = RectF()
    private var mInsetHour: Float = 0.toFloat()
    private var mInsetMinute: Float = 0.toFloat()
    private var mAlpha = 255

    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.setColor(Color.BLACK)
        mPaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Instructs the drawable to draw itself as a clock with a minute and hour hand.
     *
     *
     * This method will invalidate itself.
     *
     * @param hours   hour of day in 24h format
     * @param minutes minute of hour
     */
    fun setTime(@IntRange(from = 0, to = 23) hours: Int, @IntRange(from = 0, to = 59) minutes: Int) {
        mMode = MODE_CLOCK

        val h: Int
        if (hours >= 12) {
            h = hours - 12
        } else {
            h = hours
        }
        // The hands are drawn pointing left from the centre, so adding 90 degrees points 0 at
        // twelve o'clock. Hour 3 gives 180 (pointing right) and 15:00 gives the same. The hour
        // hand ignores the minutes.
        mHourAngle = h * 30 + 90
        // 6 degrees per minute, so 15 minutes gives 180 and points to three o'clock.
        mMinuteAngle = minutes * 6 + 90

        invalidateSelf()
    }

    /**
     * Instructs the drawable to draw itself as a duration clock with a filled sector.
     *
     *
     * This method will invalidate itself.
     *
     * @param minutes duration in minutes
     */
    fun setDuration(@IntRange(from = 0, to = 60) minutes: Int) {
        mMode = MODE_DURATION
        // The sweep is the part of the hour not yet elapsed. 0 minutes gives a full 360 and 15
        // minutes gives 270.
        mDurationAngle = (60 - minutes) * 6
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Alpha is applied once to a layer, so overlapping stroke and fill don't blend twice. The
        // layer rect is grown by the stroke width so the outer stroke isn't clipped, then shrunk
        // back.
        if (mAlpha < 255) {
            val strokeWidth = mPaint.strokeWidth
            mRectSquare.inset(-strokeWidth, -strokeWidth)
            canvas.saveLayerAlpha(mRectSquare, mAlpha, Canvas.ALL_SAVE_FLAG)
            mRectSquare.inset(strokeWidth, strokeWidth)
        }

        // Draw circle
        mPaint.style = Paint.Style.STROKE
        // The stroke is centred on this radius. It stays inside the bounds because the square was
        // inset by the full stroke width.
        canvas.drawCircle(mRectSquare.centerX(), mRectSquare.centerY(), mRectSquare.width() / 2, mPaint)

        // Draw duration
        if (mMode == MODE_DURATION) {
            mPaint.style = Paint.Style.FILL
            // The sweep always ends at 270, which is twelve o'clock in canvas angles. With 15
            // minutes it runs from 0 (three o'clock) clockwise round to twelve.
            canvas.drawArc(mRectSquare, (270 - mDurationAngle).toFloat(), mDurationAngle.toFloat(), true, mPaint)
        } else if (mMode == MODE_CLOCK) {
            // Draw hour hand
            canvas.save()
            canvas.rotate(mHourAngle.toFloat(), mRectSquare.centerX(), mRectSquare.centerY())
            canvas.drawLine(mRectSquare.left + mInsetHour, mRectSquare.centerY(), mRectSquare.centerX(),
                    mRectSquare.centerY(), mPaint)
            canvas.restore()

            // Draw Minute hand
            canvas.save()
            canvas.rotate(mMinuteAngle.toFloat(), mRectSquare.centerX(), mRectSquare.centerY())
            canvas.drawLine(mRectSquare.left + mInsetMinute, mRectSquare.centerY(),
                    mRectSquare.centerX(), mRectSquare.centerY(), mPaint)
            canvas.restore()
        }

        if (mAlpha < 255) {
            canvas.restore()
        }
    }

    override fun setAlpha(@IntRange(from = 0, to = 255) alpha: Int) {
        // Invalidates only on an actual change.
        if (mAlpha != alpha) {
            mAlpha = alpha
            invalidateSelf()
        }
    }

    override fun getAlpha(): Int {
        return mAlpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // An identity check skips invalidation when the same filter is set again.
        if (colorFilter !== mPaint.colorFilter) {
            mPaint.setColorFilter(colorFilter)
            invalidateSelf()
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        val width = bounds.width()
        val height = bounds.height()

        // Determine whether width equals height
        if (width == height) {
            // Use square for drawing
            mRectSquare.set(bounds)
        } else {
            // Find smallest side and calculate a square from that.
            val widthDiff = Math.min(width, height) / 2

            val centerX = bounds.centerX()
            val centerY = bounds.centerY()

            // Create square
            mRectSquare.set((centerX - widthDiff).toFloat(), (centerY - widthDiff).toFloat(),
                    (centerX + widthDiff).toFloat(), (centerY + widthDiff).toFloat())
        }

        // For a 90 px square the stroke is 10 and the inset square is 70. The minute inset is then
        // about 15.6 and the hour inset about 21.8, so the hour hand is shorter.
        val strokeWidth = mRectSquare.width() / 9
        mPaint.strokeWidth = strokeWidth
        mRectSquare.inset(strokeWidth, strokeWidth)

        mInsetMinute = mRectSquare.width() / 4.5f
        mInsetHour = mInsetMinute * 1.4f
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
