package dk.tv2.player.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A frame layout with a fixed aspect ratio 16:9
 *
 * The layout will try to take up as much space as possible of the parent container.
 * If height is the bounding factor the width is calculated from the height, and vice versa.
 */
open class FixedRatioFrameLayout(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    /**
     * Only the sizes of the specs are read; their modes are ignored, and both dimensions are
     * passed to the children as EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Integer division truncates: a width of 1000 gives a height of 562, not 562.5.
        val calculatedHeight = ((parentWidth * HEIGHT_RATIO) / WIDTH_RATIO)
        val calculatedWidth = ((parentHeight * WIDTH_RATIO) / HEIGHT_RATIO)

        // Example: a 1920x900 parent gives calculatedHeight 1080 > 900, so the result is 1600x900.
        // A 1000x1000 parent gives 1000x562.
        if (calculatedHeight > parentHeight) {
            // Height is bounding factor -> calculate width
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY)
            )
        } else {
            // Width is bounding factor -> calculate height
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    private companion object {
        private const val HEIGHT_RATIO = 9
        private const val WIDTH_RATIO = 16
    }

}
