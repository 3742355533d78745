/*
 * Supplies the big teaser's views and an image ratio of 0.5625 to TeaserBigViewHolder, which
 * passes that ratio along when it builds the teaser image URL.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.widget.ImageView
import android.widget.TextView
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.util.widgets.live.LiveTextView

class TeaserBigSmallImageViewHolder(layoutResource: Int) : TeaserBigViewHolder(layoutResource) {
    override val imageRatio = IMAGE_RATIO
    /**
     * The title is looked up as a LiveTextView but exposed as a plain TextView.
     */
    override val titleView: TextView
        get() = itemView.findViewById<LiveTextView>(R.id.teaserTitle)
    override val teaserTagline: TextView
        get() = itemView.findViewById(R.id.teaserTagline)
    override val teaserTypeIcon: ImageView
        get() = itemView.findViewById(R.id.teaserTypeIcon)
    override val teaserImage: ImageView
        get() = itemView.findViewById(R.id.teaserImageView)

    companion object {
        const val IMAGE_RATIO = 0.5625
    }
}
