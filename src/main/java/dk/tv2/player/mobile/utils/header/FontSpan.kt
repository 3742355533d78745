package dk.tv2.player.mobile.utils.header

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

// Applies the given typeface to a span, faking bold/italic that the previous typeface had but this one lacks
internal class FontSpan(private val font: Typeface) : MetricAffectingSpan() {
    /**
     * Applying the same change for drawing and for measuring keeps measured widths consistent with
     * the drawn glyphs.
     */
    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        val oldStyle = paint.typeface?.style ?: 0
        // Styles the previous typeface had that the new one lacks, e.g. old BOLD_ITALIC (3) with a
        // BOLD font (1) gives 3 and ~1 = 2, so only italic is faked.
        val fakeStyle = oldStyle and font.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fakeStyle and Typeface.ITALIC != 0) {
            // Negative skew slants glyphs to the right, imitating italic.
            paint.textSkewX = -0.25f
        }

        paint.typeface = font
    }
}
