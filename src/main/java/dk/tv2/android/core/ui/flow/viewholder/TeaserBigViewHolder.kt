/*
 * Binds a teaser into a big teaser card whose concrete views and image ratio come from subclasses.
 * bindViewHolder fills the image, type icon, title font and tagline in that order, each driven by
 * the teaser's referenceType or image URL. applyConfig strips the title's side margins when the
 * config asks for none, then hands the config to the base class.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserReferenceType
import dk.tv2.android.core.ui.FlowViewHolderConfig
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.util.ImboUrlFormatter
import dk.tv2.android.core.ui.util.extension.loadImage
import dk.tv2.android.core.ui.util.extension.setHeaderTextFont

abstract class TeaserBigViewHolder(layoutResource: Int) : TeaserViewHolder(layoutResource) {
    /**
     * Passed with the image URL to ImboUrlFormatter.createImboUrl; the subclasses shown set 1.0
     * and 0.5625.
     */
    abstract val imageRatio: Double
    abstract val teaserImage: ImageView
    abstract val teaserTagline: TextView
    abstract val teaserTypeIcon: ImageView

    override fun bindViewHolder(teaser: Teaser) {
        bindTeaserImage(teaser)
        bindTeaserIcon(teaser)
        bindBlogFontType(teaser)
        bindTeaserTagLine(teaser)
    }

    private fun bindTeaserTagLine(teaser: Teaser) {
        // The tagline is set only for opinion and gallery teasers. Other types hide it.
        if (teaser.referenceType == TeaserReferenceType.Opinion || teaser.referenceType == TeaserReferenceType.Gallery) {
            teaserTagline.visibility = View.VISIBLE
            teaserTagline.text = teaser.tagLine
        } else {
            teaserTagline.visibility = View.GONE
        }
    }

    private fun bindBlogFontType(teaser: Teaser) {
        // Opinion teasers get the italic title font; other types leave the font unchanged here.
        if (teaser.referenceType == TeaserReferenceType.Opinion) {
            setHeaderTextFont(R.font.alrightsanslt_regularitalic)
        }
    }

    private fun bindTeaserIcon(teaser: Teaser) {
        // Made visible first because a recycled holder may have hidden it for an earlier teaser;
        // only the else branch hides it again.
        teaserTypeIcon.visibility = View.VISIBLE
        // Opinion shows a blog icon, Gallery an image icon, Video a play icon; any other reference
        // type shows none.
        when (teaser.referenceType) {
            TeaserReferenceType.Opinion -> {
                teaserTypeIcon.setImageResource(R.drawable.ic_blog)
                setHeaderTextFont(R.font.alrightsanslt_regularitalic)
            }
            TeaserReferenceType.Gallery -> teaserTypeIcon.setImageResource(R.drawable.ic_image)
            TeaserReferenceType.Video -> teaserTypeIcon.setImageResource(R.drawable.ic_play)
            else -> teaserTypeIcon.visibility = View.GONE
        }
    }

    fun bindTeaserImage(teaser: Teaser) {
        // The formatter builds the request URL from the teaser's image URL and this holder's
        // ratio, and loadImage puts the result into the image view.
        teaserImage.loadImage(ImboUrlFormatter.createImboUrl(teaser.imageUrl, imageRatio))
    }

    override fun applyConfig(config: FlowViewHolderConfig) {
        // Margins are removed before the base class applies the rest of the config.
        if (!config.hasTitleMargin) removeTitleMargin()
        super.applyConfig(config)
    }

    private fun removeTitleMargin() {
        // The cast requires the title's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        val params = titleView.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = 0
        params.marginEnd = 0
        // Assigning the params back makes the view pick up the changed margins.
        titleView.layoutParams = params
    }
}
