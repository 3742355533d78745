/*
 * Lays out a teaser row without its own picture from a FlowViewHolderConfig. It shows or hides the
 * image view and the top divider, sets the item margins, then hands the config to the base class.
 * bindViewHolder does nothing, so only configuration changes the view.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes

import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.ui.FlowViewHolderConfig
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.util.widgets.live.LiveTextView

class TeaserNoImageViewHolder(
    @LayoutRes layoutResource: Int
) : TeaserViewHolder(layoutResource) {

    override val titleView: TextView
        get() = itemView.findViewById<LiveTextView>(R.id.teaserTitle)

    /**
     * With an image in the row the margins drop to 0; without one, teaser_item_margin pixels go on
     * all four sides. The base applyConfig runs after these changes.
     */
    override fun applyConfig(config: FlowViewHolderConfig) {
        if (config.rowHasImage) {
            itemView.findViewById<View>(R.id.teaserImageView).visibility = View.VISIBLE
            setViewMargins(0)
        } else {
            itemView.findViewById<View>(R.id.teaserImageView).visibility = View.GONE
            val margin = itemView.context.resources.getDimensionPixelSize(R.dimen.teaser_item_margin)
            setViewMargins(margin)
        }

        if (config.hasDivider) {
            itemView.findViewById<View>(R.id.noImageTopDivider).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.noImageTopDivider).visibility = View.GONE
        }

        super.applyConfig(config)
    }

    /**
     * Requires the item's layout params to be LinearLayout.LayoutParams, or the cast throws;
     * assigning them back makes the view pick up the new margins.
     */
    private fun setViewMargins(margin: Int) {
        val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMarginStart(margin)
        layoutParams.topMargin = margin
        layoutParams.setMarginEnd(margin)
        layoutParams.bottomMargin = margin
        itemView.layoutParams = layoutParams
    }

    override fun bindViewHolder(teaser: Teaser) = Unit
}
