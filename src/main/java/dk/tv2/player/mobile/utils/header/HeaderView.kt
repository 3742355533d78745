/*
 * Shows one line of text made of a title, a channel indicator and a subtitle, separated by three
 * spaces each, which scrolls as a marquee when it does not fit. Each setter stores its value and
 * calls update, which rebuilds the whole string and its spans, so the order of setter calls does
 * not matter. Until the first setter runs, the text view is empty. The title gets a bold font and
 * the subtitle a regular font, both through FontSpan, and the indicator is tinted with
 * channelColor.
 */
package dk.tv2.player.mobile.utils.header

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import dk.tv2.player.mobile.R

internal class HeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    private var title: String = ""
    private var channelIndicator: String = context.getString(R.string.channel_indicator_text)
    private var subtitle: String = ""
    private var channelColor: Int = ContextCompat.getColor(context, R.color.player_color_brand_tv2_play)

    /**
     * The marquee only scrolls while the view is selected, hence isSelected. The size is set in
     * pixels because getDimension already returns a pixel value.
     */
    private val textView = AppCompatTextView(context).apply {
        isSingleLine = true
        isHorizontalFadingEdgeEnabled = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = Integer.MAX_VALUE
        isSelected = true
        setTextColor(ContextCompat.getColor(context, R.color.white))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.header_size))
    }

    init {
        addView(textView)
    }

    fun setTitle(title: String) {
        this.title = title
        update()
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
        update()
    }

    fun setChannelColor(color: Int) {
        this.channelColor = color
        update()
    }

    private fun update() {
        val spannableString = SpannableString("$title   $channelIndicator   $subtitle")
            .applyTitleSpan(title)
            .applySubtitleSpan(subtitle)
            .applyIndicatorSpan(channelIndicator)

        textView.text = spannableString
    }

    private fun SpannableString.applyTitleSpan(title: String): SpannableString {
        // Re-creating the font with NORMAL style makes FontSpan treat it as plain, so FontSpan
        // fakes whatever bold or italic the view's own typeface carries.
        val textFont = Typeface.create(ResourcesCompat.getFont(context, R.font.player_alrightsans_lt_bold), Typeface.NORMAL)
        setSpan(FontSpan(textFont), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    private fun SpannableString.applySubtitleSpan(subtitle: String): SpannableString {
        val textFont = Typeface.create(ResourcesCompat.getFont(context, R.font.player_alrightsans_lt_regular), Typeface.NORMAL)
        val subtitleStartIndex = indexOf(subtitle)
        val subtitleEndIndex = subtitleStartIndex + subtitle.length
        setSpan(FontSpan(textFont), subtitleStartIndex, subtitleEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    private fun SpannableString.applyIndicatorSpan(indicator: String): SpannableString {
        // Found by search rather than by counting: for the title "News" the indicator starts at 4
        // + 3 = 7 and ends at 7 plus the indicator length.
        val channelStartIndex = indexOf(indicator)
        val channelEndIndex = channelStartIndex + indicator.length
        setSpan(ForegroundColorSpan(channelColor), channelStartIndex, channelEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
