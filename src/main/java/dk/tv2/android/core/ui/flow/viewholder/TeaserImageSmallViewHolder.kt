/*
 * Gives TeaserImageViewHolder an image ratio of 0.5625 and the title, tagline, image and type-icon
 * views from the inflated layout.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.widget.ImageView
import android.widget.TextView
import dk.tv2.android.core.ui.R

class TeaserImageSmallViewHolder(layoutResource: Int) : TeaserImageViewHolder(layoutResource) {
    override val imageRatio = IMAGE_RATIO
    /**
     * Each getter queries the item view again rather than caching, so it always returns the view
     * in the current layout.
     */
    override val titleView: TextView
        get() = itemView.findViewById(R.id.teaserTitle)
    override val tagLine: TextView
        get() = itemView.findViewById(R.id.teaserTagline)
    override val teaserImage: ImageView
        get() = itemView.findViewById(R.id.teaserImageView)
    override val teaserTypeIcon: ImageView
        get() = itemView.findViewById(R.id.teaserTypeIcon)

    companion object {
        const val IMAGE_RATIO = 0.5625
    }
}
