/*
 * Binds a small teaser with a square image, a type icon and either a time or an author line.
 * Opinion teasers show the first author's name and hide the time, while every other type shows the
 * article's modified time and hides the author line. Each view is found by id on itemView when
 * needed, and bindViewHolder runs the three bind steps in turn.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes

import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserReferenceType
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.util.ImboUrlFormatter
import dk.tv2.android.core.ui.util.extension.loadSmallTeaserImage
import dk.tv2.android.core.ui.util.extension.setHeaderTextFont
import dk.tv2.android.core.ui.view.custom.TimeTextView

import java.util.Date

/**
 * ViewHolder for teasers in the type "Small" with "Time"
 */
class TeaserSmallWithTimeViewHolder(
    @LayoutRes layoutResource: Int
) : TeaserViewHolder(layoutResource) {

    companion object {
        /**
         * 1.0 makes createImboUrl ask for a square image.
         */
        const val IMAGE_RATION = 1.0
    }

    override val titleView: TextView
        get() = itemView.findViewById(R.id.teaserTitle)

    override fun bindViewHolder(teaser: Teaser) {
        bindTeaserImage(teaser)
        bindTeaserTagline(teaser)
        bindTeaserIcon(teaser)
    }

    private fun bindTeaserImage(teaser: Teaser) {
        val image = itemView.findViewById<ImageView>(R.id.teaserImageView)
        image.loadSmallTeaserImage(ImboUrlFormatter.createImboUrl(teaser.imageUrl, IMAGE_RATION))
    }

    /**
     * Each branch sets the visibility of both views, so exactly one of the time and the author
     * line is visible, whatever an earlier bind left.
     */
    private fun bindTeaserTagline(teaser: Teaser) {
        when (teaser.referenceType) {
            TeaserReferenceType.Opinion -> {
                itemView.findViewById<TimeTextView>(R.id.timeTextView).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.teaserTagline).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.teaserTagline).text = teaser.article.authors.firstOrNull()?.name ?: ""
            }
            else -> {
                itemView.findViewById<TimeTextView>(R.id.timeTextView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.teaserTagline).visibility = View.GONE
                // modified is treated as seconds and multiplied by 1000 for the milliseconds Date
                // expects; for example, 1500 becomes 1500000 ms.
                itemView.findViewById<TimeTextView>(R.id.timeTextView).setTime(Date(teaser.article.modified * 1000))
            }
        }
    }

    /**
     * Video, gallery and opinion each get their own icon, and opinion also gets a different header
     * font through setHeaderTextFont; other types hide the icon.
     */
    private fun bindTeaserIcon(teaser: Teaser) {
        when (teaser.referenceType) {
            TeaserReferenceType.Opinion -> {
                itemView.findViewById<ImageView>(R.id.teaserTypeIcon)
                    .setImageResource(R.drawable.ic_blog_imageteaser)
                setHeaderTextFont(R.font.alrightsanslt_regularitalic)
            }

            TeaserReferenceType.Gallery -> itemView.findViewById<ImageView>(R.id.teaserTypeIcon)
                .setImageResource(R.drawable.ic_picture_imageteaser)

            TeaserReferenceType.Video -> itemView.findViewById<ImageView>(R.id.teaserTypeIcon)
                .setImageResource(R.drawable.ic_play_imageteaser)
            else -> itemView.findViewById<ImageView>(R.id.teaserTypeIcon).visibility = View.GONE
        }
    }
}
