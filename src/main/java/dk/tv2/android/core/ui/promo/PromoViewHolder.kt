/*
 * Shows a FlowPromo in a recycler row. init adds two text views to the row's frame: the text
 * across its width, and a close mark at the top end. bind fills them and wires taps to
 * PromoClickListener each time the row is reused.
 */
package dk.tv2.android.core.ui.promo

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.android.core.domain.entity.FlowPromo

/**
 * Shows a promo in the flow: its title and subtitle in its colours; a tap opens it and, when it
 * can be closed, the × closes it. The views are built here inside the row's frame.
 */
class PromoViewHolder(
    view: View,
    private val promoClickListener: PromoClickListener,
) : RecyclerView.ViewHolder(view) {

    /**
     * Triple end padding keeps the text clear of the close mark placed over its top end.
     */
    private val textView = TextView(view.context).apply { setPadding(PADDING, PADDING, PADDING * 3, PADDING) }
    private val closeView = TextView(view.context).apply {
        text = "×"
        textSize = CLOSE_TEXT_SIZE
        setPadding(PADDING, 0, PADDING, 0)
    }

    init {
        (view as ViewGroup).addView(textView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.addView(closeView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
    }

    fun bind(promo: FlowPromo) {
        // Empty parts are dropped, so an empty subtitle leaves no blank line.
        textView.text = listOf(promo.title, promo.subtitle).filter { it.isNotEmpty() }.joinToString("\n")
        parseColor(promo.textColor)?.let { textView.setTextColor(it); closeView.setTextColor(it) }
        parseColor(promo.backgroundColor)?.let { itemView.setBackgroundColor(it) }
        itemView.setOnClickListener { promoClickListener.onOpenPromoClicked(promo) }
        closeView.visibility = if (promo.isCloseable) View.VISIBLE else View.GONE
        closeView.setOnClickListener { promoClickListener.onClosePromoClicked(promo) }
    }

    /**
     * parseColor throws on a string it cannot read; that becomes null here, so bind sets no colour
     * from it.
     */
    private fun parseColor(color: String): Int? = runCatching { Color.parseColor(color) }.getOrNull()

    private companion object {
        const val PADDING = 32
        const val CLOSE_TEXT_SIZE = 22f
    }
}
