/*
 * Wraps an inflated SeekBar with a position label that follows the thumb and a duration label that
 * shows the time left as a negative value. The view registers itself as the SeekBar's listener,
 * updates both labels on each progress change and then forwards every callback to the listeners
 * added through setOnSeekBarChangeListener. Touch start lifts and enlarges the position label and
 * touch stop puts it back. A separate fade hides the position label whenever it reaches the
 * duration label.
 */
package dk.tv2.player.mobile.utils.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.formatter.PlaybackTimeFormatter

internal class PlayerSeekBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet), SeekBar.OnSeekBarChangeListener {

    companion object {
        private const val SCALE_UP = 1.2f

        private const val SCALE_UP_DURATION = 400L
        private const val SCALE_DOWN_DURATION = 100L
        private const val OVERLAP_DURATION = 200L
    }

    private val timeFormatter = PlaybackTimeFormatter
    private val listeners = mutableListOf<SeekBar.OnSeekBarChangeListener>()
    private val progressUpDistance : Float = resources.getDimension(R.dimen.progress_up_distance)
    /**
     * Resolved on first use, which happens in init right after the layout is inflated. If read
     * before that, findViewById finds nothing and the !! throws.
     */
    private val playerSeekBar by lazy { findViewById<SeekBar>(R.id.playerSeekBar)!! }
    private val positionTextView by lazy { findViewById<TextView>(R.id.positionTextView)!! }
    private val durationTextView by lazy { findViewById<TextView>(R.id.durationTextView)!! }

    init {
        inflate(context, R.layout.layout_seek_bar, this)
        playerSeekBar.setOnSeekBarChangeListener(this)
    }

    fun setProgress(progress: Int) {
        playerSeekBar.progress = progress
    }

    fun setMax(max: Int) {
        playerSeekBar.max = max

        durationTextView?.let {
            // Remaining time is progress minus max, so progress 30 and max 100 pass -70 to the
            // formatter.
            it.text = timeFormatter.format(playerSeekBar.progress.toLong() - playerSeekBar.max)
        }
    }

    /**
     * Adds to a list instead of replacing, and ignores a listener that is already present. There
     * is no way to remove one.
     */
    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        positionTextView?.let {
            it.text = timeFormatter.format(progress.toLong())
        }

        durationTextView?.let {
            it.text = timeFormatter.format(progress.toLong() - playerSeekBar.max)
        }

        // Centres the label on the thumb: a thumb centre of 150 with a thumbOffset of 20 gives 150
        // - 10 = 140, with the offset halved by integer division.
        positionTextView.translationX = playerSeekBar.thumb.bounds.exactCenterX() - playerSeekBar.thumbOffset / 2
        toggleProgressVisibility()
        listeners.forEach { it.onProgressChanged(seekBar, progress, fromUser) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        animateProgressUp()
        listeners.forEach { it.onStartTrackingTouch(seekBar) }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        animateProgressDown()
        listeners.forEach { it.onStopTrackingTouch(seekBar) }
    }

    /**
     * The up and down moves animate only translation and scale, so they can run alongside the
     * alpha fades.
     */
    private fun animateProgressUp() {
        positionTextView.animate()
            .translationY(-progressUpDistance)
            .scaleX(SCALE_UP)
            .scaleY(SCALE_UP)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(SCALE_UP_DURATION)
            .start()
    }

    private fun animateProgressDown() {
        positionTextView.animate()
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(SCALE_DOWN_DURATION)
            .start()
    }

    /**
     * Remembers the last fade direction, so each fade starts once per crossing instead of on every
     * progress tick.
     */
    private var isPositionOverlapping = false
    private fun toggleProgressVisibility() {
        // Both widths are 0 before layout, so no overlap can be judged yet.
        if (positionTextView.width <= 0 || durationTextView.width <= 0)
            return

        // Right edge of the position label minus the duration label's x: a translationX of 200, a
        // width of 80 and an x of 270 give 10, which counts as an overlap.
        val overlappingX = positionTextView.translationX + positionTextView.width - durationTextView.x

        if (overlappingX >= 0 && !isPositionOverlapping) {
            animateProgressHide()
            isPositionOverlapping = true
        } else if (overlappingX < 0 && isPositionOverlapping ) {
            animateProgressShow()
            isPositionOverlapping = false
        }
    }

    private fun animateProgressHide() {
        positionTextView.animate()
            .alpha(0f)
            .setDuration(OVERLAP_DURATION)
            .start()
    }

    private fun animateProgressShow() {
        positionTextView.animate()
            .alpha(1f)
            .setDuration(OVERLAP_DURATION)
            .start()
    }
}
