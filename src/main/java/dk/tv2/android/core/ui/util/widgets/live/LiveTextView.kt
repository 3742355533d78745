/*
 * A text view that puts a live label before its headline and replaces the label's first character
 * with an animated icon. setLive builds the frames, sizes them from the text size, wraps them in
 * an AnimatedImageSpan and starts its ticker. Each frame change comes back through update as a
 * redraw, and attaching or detaching restarts or stops the ticker.
 */
package dk.tv2.android.core.ui.util.widgets.live

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import dk.tv2.android.core.ui.R
import kotlin.math.ceil

class LiveTextView : TextView, AnimationUpdateListener {

    private var imageSpan: AnimatedImageSpan? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun update() {
        // postInvalidate can be called from threads other than the UI thread, and the span's
        // interval ticks arrive on such a thread.
        postInvalidate()
    }

    fun setLive() {
        // The current text is taken as the headline, so the view should hold plain headline text
        // when this runs.
        val headline: String = text.toString()
        val drawableFrames: Array<Drawable> = createDrawables()
        val bounds = createLiveDrawableBounds(drawableFrames)
        val animatedDrawable = AnimatedDrawable(this@LiveTextView, drawableFrames, bounds)
        imageSpan?.stop()
        imageSpan = AnimatedImageSpan(animatedDrawable)

        val live = context.getString(R.string.aflow_label_live)
        val formatted = "$live $headline"
        val styledText = SpannableString(formatted)
        // For a four-character label, index 0 is covered by the icon span and indices 1 to 3 get
        // the cardinal color; the space and the headline keep the default style.
        styledText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.cardinal)), 1, live.length, 0)
        styledText.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        text = styledText
        imageSpan?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageSpan?.stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        imageSpan?.start()
    }

    private fun createLiveDrawableBounds(drawableFrames: Array<Drawable>): Rect {
        // Example: a textSize of 40 px gives ceil(27.6) = 28; a 20x16 first frame scales by 1.75
        // to 35x28, and every frame uses that rectangle.
        val textHeight = ceil(textSize * LIVE_TEXT_SIZE_RATIO).toFloat()
        val firstFrameHeight = drawableFrames[0].intrinsicHeight.toFloat()
        val resizeScale = textHeight / firstFrameHeight
        val newWidth = drawableFrames[0].intrinsicWidth * resizeScale
        val newHeight = drawableFrames[0].intrinsicHeight * resizeScale
        return Rect(0, 0, newWidth.toInt(), newHeight.toInt())
    }

    private fun createDrawables(): Array<Drawable> {
        // The frame order 1, 2, 3, 2 makes the loop step back through frame 2 before it returns to
        // frame 1.
        return arrayOf(getDrawable(R.drawable.ic_live_red_frame_1), getDrawable(R.drawable.ic_live_red_frame_2), getDrawable(R.drawable.ic_live_red_frame_3), getDrawable(R.drawable.ic_live_red_frame_2))
    }

    private fun getDrawable(drawableRes: Int): Drawable {
        return ContextCompat.getDrawable(context, drawableRes) ?: GradientDrawable()
    }

    companion object {
        const val LIVE_TEXT_SIZE_RATIO = 0.69
    }
}
