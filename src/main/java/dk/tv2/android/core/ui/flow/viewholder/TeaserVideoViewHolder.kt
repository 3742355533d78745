/*
 * Shows a video teaser. The shared title and label binding comes from TeaserViewHolder, and this
 * class adds an image loaded through ImboUrlFormatter and a play icon. Its applyConfig can also
 * zero the title's side margins.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.ui.FlowViewHolderConfig
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.util.ImboUrlFormatter
import dk.tv2.android.core.ui.util.extension.loadImage
import dk.tv2.android.core.ui.util.widgets.live.LiveTextView

/**
 * Viewholder for a teaser with video content
 */
class TeaserVideoViewHolder(
        layoutResource: Int
) : TeaserViewHolder(layoutResource) {

    override fun bindViewHolder(teaser: Teaser) {
        bindTeaserImage(teaser)
        bindTeaserIcon()
    }

    private fun bindTeaserIcon() {
        itemView.findViewById<ImageView>(R.id.teaserTypeIcon).apply {
            setImageResource(R.drawable.ic_play)
        }
    }

    private fun bindTeaserImage(teaser: Teaser) {
        itemView.findViewById<ImageView>(R.id.teaserImageView).apply {
            // The URL is built from teaser.imageUrl and IMAGE_RATION, so every teaser bound here
            // requests the same ratio.
            loadImage(
                    ImboUrlFormatter.createImboUrl(teaser.imageUrl, IMAGE_RATION)
            )
        }
    }

    override fun applyConfig(config: FlowViewHolderConfig) {
        // Margins are cleared before super.applyConfig stores the config and applies the header
        // font settings.
        if(!config.hasTitleMargin) {
            removeTitleMargin()
        }
        super.applyConfig(config)
    }

    private fun removeTitleMargin() {
        val layoutParams = itemView.findViewById<LiveTextView>(R.id.teaserTitle).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = 0
        layoutParams.marginEnd = 0
        // Both lookups find the same teaserTitle view. Reassigning layoutParams makes it pick up
        // the zeroed margins.
        titleView.layoutParams = layoutParams
    }

    override val titleView: TextView
        get() = itemView.findViewById<LiveTextView>(R.id.teaserTitle)

    companion object {
        const val IMAGE_RATION: Double = 0.5625
    }
}
