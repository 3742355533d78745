// Stand-in for the CircularProgressBar library (com.budiyev.android), which no registry serves: a ring that
// fills clockwise from the top with progress / maximum, or spins as an indeterminate spinner.
package com.budiyev.android.circularprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var maximum: Float = 100f
        set(value) { field = value; invalidate() }

    /**
     * Setting progress redraws at once with no animation, whereas the library by default animates
     * the arc to the new value.
     */
    var progress: Float = 0f
        set(value) { field = value; invalidate() }

    var isIndeterminate: Boolean = false
        set(value) { field = value; invalidate() }

    /** Whether the full ring is drawn faintly behind the progress arc. */
    var drawBackgroundStroke: Boolean = true
        set(value) { field = value; invalidate() }

    private val strokeWidth = 3 * resources.displayMetrics.density
    private val foreground = stroke(Color.WHITE)
    private val background = stroke(Color.argb(0x55, 0xFF, 0xFF, 0xFF))
    private val oval = RectF()

    private fun stroke(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        this.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidth / 2
        // Only View's own layout attributes take effect here, so stroke colours and width are
        // fixed, unlike the library, which also reads its own layout attributes for them.
        val side = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft + (width - paddingLeft - paddingRight - side) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - side) / 2
        oval.set(left + inset, top + inset, left + side - inset, top + side - inset)
        foreground.strokeWidth = strokeWidth
        background.strokeWidth = strokeWidth
        if (drawBackgroundStroke) canvas.drawOval(oval, background)
        if (isIndeterminate) {
            // One turn a second, with a quarter-ring arc.
            val start = (SystemClock.uptimeMillis() % SPIN_MILLIS) * 360f / SPIN_MILLIS
            canvas.drawArc(oval, start, 90f, false, foreground)
            postInvalidateOnAnimation()
        } else if (maximum > 0f) {
            val sweep = 360f * (progress.coerceIn(0f, maximum) / maximum)
            canvas.drawArc(oval, -90f, sweep, false, foreground)
        }
    }

    private companion object {
        const val SPIN_MILLIS = 1000L
    }
}
