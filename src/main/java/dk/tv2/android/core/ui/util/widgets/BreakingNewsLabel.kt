/*
 * A text view that loops between its own text and a breaking-news string by animating its width.
 * startBreakingAnimations saves the text, measures both widths and builds an AnimatorSet that
 * collapses to zero, expands with the breaking string, collapses again and expands back with the
 * saved text, each expand swapping the text as it begins. The set restarts itself from its end
 * listener, so detaching strips that listener before cancelling, and attaching rebuilds the loop
 * from the saved text and widths.
 */
package dk.tv2.android.core.ui.util.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import dk.tv2.android.core.ui.R

class BreakingNewsLabel : AppCompatTextView {

    /**
     * Non-null after the first start; a cancelled set reports isStarted false, which is the state
     * onAttachedToWindow checks for.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Pixel widths, text bounds plus horizontal padding, used as the animation endpoints.
     */
    private var breakingWidth: Int = 0
    private var requiredWidth: Int = 0

    /**
     * Text captured at start; changeText and reattaching restore it.
     */
    private var inputText: String = ""

    /**
     * With no ellipsis, the shrinking width clips the text instead of replacing its tail with an
     * ellipsis.
     */
    constructor(context: Context) : super(context) {
        ellipsize = null
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ellipsize = null
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        ellipsize = null
    }

    fun startBreakingAnimations() {
        // The looping listener would restart the set when it is cancelled
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null

        // Must be called while the view shows the real text, since this value is what every second
        // expand restores.
        inputText = text.toString()
        requiredWidth = calculateWidth(text.toString())
        val breakingText = resources.getString(R.string.breakingnewslabel_breaking)
        breakingWidth = calculateWidth(breakingText)

        // TextView.setWidth fixes both minimum and maximum width, so the label starts at exactly
        // the measured width.
        width = requiredWidth
        invalidate()

        createAnimations()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes a loop that was stopped when the view left the window
        if (animatorSet != null && animatorSet?.isStarted == false) {
            text = inputText
            width = requiredWidth
            createAnimations()
        }
    }

    override fun onDetachedFromWindow() {
        // The looping listener would restart the set when it is cancelled
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        super.onDetachedFromWindow()
    }

    private fun createAnimations() {
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(
            createCollapseAnimation(requiredWidth),
            createExpandAnimation(breakingWidth),
            createCollapseAnimation(breakingWidth),
            createExpandAnimation(requiredWidth)
        )
        // The delay applies on every start, including restarts from the end listener, so one cycle
        // is 1000 ms of waiting plus four 1000 ms steps, 5000 ms in total.
        animatorSet.startDelay = START_DELAY
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorSet.start()
            }
        })
        animatorSet.start()
        this.animatorSet = animatorSet
    }

    /**
     * Width goes from labelWith to 0 with accelerating easing; the text is left unchanged.
     */
    private fun createCollapseAnimation(labelWith: Int): ValueAnimator {
        val collapseAnimation = ValueAnimator.ofInt(labelWith, 0)
        collapseAnimation.addUpdateListener {
            val labelWith = it?.animatedValue as Int
            width = labelWith
            invalidate()
        }
        collapseAnimation.interpolator = AccelerateInterpolator(INTERPOLATOR_FACTOR)
        collapseAnimation.duration = ANIMATION_DURATION
        return collapseAnimation
    }

    private fun createExpandAnimation(labelWith: Int): ValueAnimator {
        val expandAnimation = ValueAnimator.ofInt(0, labelWith)
        // The text swap happens as the expand starts, while the width is 0, so the new text grows
        // in from nothing.
        expandAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                changeText()
            }
        })
        expandAnimation.addUpdateListener {
            val labelWith = it?.animatedValue as Int
            width = labelWith
            invalidate()
        }
        expandAnimation.interpolator = DecelerateInterpolator(INTERPOLATOR_FACTOR)
        expandAnimation.duration = ANIMATION_DURATION
        return expandAnimation
    }

    /**
     * Toggles by comparing the shown text with the breaking string: the breaking string goes back
     * to the saved text, anything else becomes the breaking string.
     */
    private fun changeText() {
        if (text == resources.getString(R.string.breakingnewslabel_breaking)) {
            text = inputText
            width = requiredWidth
        } else {
            text = resources.getString(R.string.breakingnewslabel_breaking)
            width = breakingWidth
        }
    }

    /**
     * Example: text bounds of 120 px with 8 px padding on each side give 136.
     */
    private fun calculateWidth(text: String): Int {
        return getTextViewWidthForText(text) + this.paddingStart + this.paddingEnd
    }

    private fun getTextViewWidthForText(text: String): Int {
        val bounds = Rect()
        this.paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    companion object {
        private const val ANIMATION_DURATION = 1000L
        private const val INTERPOLATOR_FACTOR = 1.5f
        private const val START_DELAY = 1000L
    }
}
