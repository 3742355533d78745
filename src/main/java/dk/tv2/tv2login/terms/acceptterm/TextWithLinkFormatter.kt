/*
 * Builds the label "Jeg accepterer <text>" with only the given text as a link to url, drawn in the
 * given color without an underline.
 */
package dk.tv2.tv2login.terms.acceptterm

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan

object TextWithLinkFormatter {
    fun getSpannableString(url: String, text: String, colorInt: Int): SpannableString {
        val fullString = "Jeg accepterer $text"

        val spannableString = SpannableString(fullString)
        // The span starts at the label length minus the text length: for a 6-character text the
        // label is 21 characters and the span covers 15 to 21.
        spannableString.setSpan(object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds?.isUnderlineText = false
                ds?.color = colorInt
            }
        }, spannableString.length - text.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannableString
    }
}
