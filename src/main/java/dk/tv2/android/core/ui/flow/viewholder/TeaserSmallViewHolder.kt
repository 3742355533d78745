/*
 * Binds a small teaser with a square image, a type icon and, for opinion teasers only, the first
 * author's name as tagline. Views are looked up by id on itemView at each bind rather than held in
 * fields. applyConfig lets the base class apply the config first and then shows the top divider
 * when the config asks for one.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes

import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserReferenceType
import dk.tv2.android.core.ui.FlowViewHolderConfig
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.util.ImboUrlFormatter
import dk.tv2.android.core.ui.util.extension.loadSmallTeaserImage
import dk.tv2.android.core.ui.util.extension.setHeaderTextFont

/**
 * ViewHolder for teasers in the type "Small"
 */
class TeaserSmallViewHolder(
    @LayoutRes layoutResource: Int
) : TeaserViewHolder(layoutResource) {

    companion object {
        /**
         * Ratio 1.0 is passed to createImboUrl, so the requested image is square.
         */
        const val IMAGE_RATION = 1.0
    }

    override val titleView: TextView
        get() = itemView.findViewById(R.id.teaserTitle)

    override fun bindViewHolder(teaser: Teaser) {
        bindTeaserImage(teaser)
        bindTeaserIcon(teaser)
        bindTeaserTagline(teaser)
    }

    override fun applyConfig(config: FlowViewHolderConfig) {
        super.applyConfig(config)
        if (config.hasDivider) {
            itemView.findViewById<View>(R.id.smallAflowTopDivider).visibility = View.VISIBLE
        }
    }

    private fun bindTeaserImage(teaser: Teaser) {
        val image = itemView.findViewById<ImageView>(R.id.teaserImageView)
        image.loadSmallTeaserImage(ImboUrlFormatter.createImboUrl(teaser.imageUrl, IMAGE_RATION))
    }

    /**
     * Opinion teasers show the first entry of article.authors, and an empty list falls back to an
     * empty string; for example, no authors gives a visible but blank tagline.
     */
    private fun bindTeaserTagline(teaser: Teaser) {
        when (teaser.referenceType) {
            TeaserReferenceType.Opinion -> {
                val taglineView = itemView.findViewById<TextView>(R.id.teaserTagline)
                taglineView.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.teaserTagline).text =
                    teaser.article.authors.firstOrNull()?.name ?: ""
            }
            else -> itemView.findViewById<TextView>(R.id.teaserTagline).visibility = View.GONE
        }
    }

    /**
     * Opinion teasers get the blog icon and a different header font through setHeaderTextFont;
     * types other than video, opinion and gallery hide the icon.
     */
    private fun bindTeaserIcon(teaser: Teaser) {
        when (teaser.referenceType) {
            TeaserReferenceType.Video -> itemView.findViewById<ImageView>(R.id.teaserTypeIcon)
                .setImageResource(R.drawable.ic_play_imageteaser)
            TeaserReferenceType.Opinion -> {
                itemView.findViewById<ImageView>(R.id.teaserTypeIcon)
                    .setImageResource(R.drawable.ic_blog_imageteaser)
                setHeaderTextFont(R.font.alrightsanslt_regularitalic)
            }
            TeaserReferenceType.Gallery -> itemView.findViewById<ImageView>(R.id.teaserTypeIcon)
                .setImageResource(R.drawable.ic_picture_imageteaser)
            else -> itemView.findViewById<ImageView>(R.id.teaserTypeIcon).visibility = View.GONE
        }
    }
}
