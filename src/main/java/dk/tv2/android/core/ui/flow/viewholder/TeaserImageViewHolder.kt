/*
 * Binds a teaser's image, type icon and tagline into views that a subclass supplies, together with
 * the aspect ratio used to request the image. bindViewHolder runs the three steps in turn. The
 * icon and tagline steps each branch on the teaser's referenceType, and opinion teasers also get a
 * different header font through setHeaderTextFont.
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
import dk.tv2.android.core.ui.util.extension.loadImage
import dk.tv2.android.core.ui.util.extension.setHeaderTextFont

abstract class TeaserImageViewHolder(@LayoutRes layoutResource: Int) :
    TeaserViewHolder(layoutResource) {

    abstract val teaserImage: ImageView
    abstract val teaserTypeIcon: ImageView
    abstract val tagLine: TextView
    /**
     * Passed with the image URL to createImboUrl, so each subclass picks the ratio of the image it
     * requests.
     */
    abstract val imageRatio: Double

    override fun bindViewHolder(teaser: Teaser) {
        bindTeaserImage(teaser)
        bindTeaserIcon(teaser)
        bindTeaserTagline(teaser)
    }

    /**
     * Both branches set visibility, so a tagline hidden for an earlier video teaser comes back for
     * other types.
     */
    private fun bindTeaserTagline(teaser: Teaser) {
        when (teaser.referenceType) {
            TeaserReferenceType.Video -> {
                tagLine.visibility = View.GONE
            }
            else -> {
                tagLine.visibility = View.VISIBLE
                tagLine.text = teaser.tagLine
            }
        }
    }

    fun bindTeaserImage(teaser: Teaser) {
        teaserImage.loadImage(ImboUrlFormatter.createImboUrl(teaser.imageUrl, imageRatio))
    }

    private fun bindTeaserIcon(teaser: Teaser) {
        // Reset to visible first because the else branch hides it; without this, an icon hidden
        // once would stay hidden for later teasers.
        teaserTypeIcon.visibility = View.VISIBLE
        when (teaser.referenceType) {
            TeaserReferenceType.Video -> {
                teaserTypeIcon.setImageResource(R.drawable.ic_play_imageteaser)
            }

            TeaserReferenceType.Opinion -> {
                teaserTypeIcon.setImageResource(R.drawable.ic_blog)
                setHeaderTextFont(R.font.alrightsanslt_bolditalic)
            }

            TeaserReferenceType.Gallery -> {
                teaserTypeIcon.setImageResource(R.drawable.ic_picture_imageteaser)
            }
            else -> teaserTypeIcon.visibility = View.GONE
        }
    }
}
