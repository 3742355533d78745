/*
 * Shows a take-over ad as a teaser row whose image is larger than the row and is shifted as the
 * row moves. bind sets the row height from the list size, shows the ad's own drawable or else
 * loads the image URL text with Glide, stores which asset was used, wires clicks and records an
 * impression. Each call to onViewHolderMoved reads the row's offset in its parent, sizes the image
 * as a square and sets its top margin, capped by calculateOffset.
 */
package dk.tv2.android.core.ui.ad

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import dk.tv2.android.core.domain.entity.ad.TakeOverAd
import dk.tv2.android.core.domain.utils.AdsConfig
import dk.tv2.android.core.ui.R

class TeaserTakeOverAdViewHolder(
    view: View,
    private val recyclerViewHeight: Int,
    private val recyclerViewWidth: Int,
    private val adsConfig: AdsConfig
) : TakeOverAdViewHolder(view, recyclerViewHeight, recyclerViewWidth, adsConfig) {

    override fun bind(takeOverAd: TakeOverAd) {
        bindLayoutParams().also { itemView.layoutParams = it }
        itemView.visibility = View.VISIBLE
        // The ad's drawable is used when present; only a null drawable falls through to the Glide
        // load from the URL text.
        takeOverAd.ad.getImage(adsConfig.takeOverAdDrawableId)?.also {
            itemView.findViewById<ImageView>(R.id.adImageView).setImageDrawable(it.drawable)
            usedAdDrawable = adsConfig.takeOverAdDrawableId
        } ?: Glide.with(itemView.context)
            .load(takeOverAd.ad.getText(adsConfig.takeOverAdDrawableUrlId))
            .into(itemView.findViewById<ImageView>(R.id.adImageView))
            .also {
                usedAdDrawable = adsConfig.takeOverAdDrawableUrlId
            }
        itemView.setOnClickListener {
            onAdClick(takeOverAd)
        }
        takeOverAd.ad.recordImpression()
    }

    override fun onViewHolderMoved() {
        val imageView = itemView.findViewById<ImageView>(R.id.adImageView)

        val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
        val mOffsetViewBounds = Rect()
        // The cast needs the row attached to a parent; on a detached row the parent is null and
        // the cast throws.
        val recyclerView = (itemView.parent) as ViewGroup
        recyclerView.offsetDescendantRectToMyCoords(itemView, mOffsetViewBounds)
        val offset = calculateOffset()

        if (isLandscape)
            onMovedInLandscape(layoutParams, offset, mOffsetViewBounds)
        else
            onMovedInPortrait(layoutParams, offset, mOffsetViewBounds)

        itemView.findViewById<ImageView>(R.id.adImageView).layoutParams = layoutParams
    }

    /**
     * Takes the larger of image height and list height times takeOverAdOffsetRatio; image 1200,
     * list 1000 and ratio 0.5 give 600.
     */
    private fun calculateOffset(): Double {
        return (if (itemView.findViewById<ImageView>(R.id.adImageView).height > recyclerViewHeight) {
            itemView.findViewById<ImageView>(R.id.adImageView).height
        } else {
            recyclerViewHeight
        }) * adsConfig.takeOverAdOffsetRatio
    }

    private fun bindLayoutParams(): RecyclerView.LayoutParams {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.height = if (isLandscape) getLandscapeHeight() else getPortraitHeight()
        return layoutParams
    }

    private fun onMovedInPortrait(
        layoutParams: FrameLayout.LayoutParams,
        offset: Double,
        mOffsetViewBounds: Rect
    ) {
        // In portrait, the image is a square as tall as the list, centred with equal negative side
        // margins: list height 1600 and row width 1000 give margins of -300.
        layoutParams.leftMargin = (((recyclerViewHeight - itemView.width) / 2) * -1)
        val leftRightMargin = layoutParams.leftMargin
        layoutParams.height = recyclerViewHeight
        layoutParams.width = recyclerViewHeight
        layoutParams.leftMargin = leftRightMargin
        layoutParams.rightMargin = leftRightMargin
        // The top margin follows the row's top offset until that passes the cap: with an offset of
        // 600, a top of 200 gives -200 and a top of 800 gives -600.
        if (offset > mOffsetViewBounds.top) {
            layoutParams.topMargin = mOffsetViewBounds.top * -1
        } else {
            layoutParams.topMargin = offset.times(-1).toInt()
        }
    }

    private fun onMovedInLandscape(
        layoutParams: FrameLayout.LayoutParams,
        offset: Double,
        mOffsetViewBounds: Rect
    ) {
        // In landscape, the square matches the row width and needs no side margins.
        layoutParams.height = itemView.width
        layoutParams.width = itemView.width
        if (offset > mOffsetViewBounds.top) {
            layoutParams.topMargin = mOffsetViewBounds.top * -1
        } else {
            layoutParams.topMargin = offset.times(-1).toInt()
        }
    }

    /**
     * For example, a width of 2000 and a ratio of 0.6 give 1200, which a list height of 1000 clips
     * to 1000.
     */
    private fun getLandscapeHeight(): Int {
        return (recyclerViewWidth * adsConfig.takeOverAdTeaserHeightRatio).let {
            if (it > recyclerViewHeight) recyclerViewHeight else it.toInt()
        }
    }

    /**
     * The portrait height is not clipped, and toInt truncates the fraction.
     */
    private fun getPortraitHeight(): Int = (recyclerViewHeight * adsConfig.takeOverAdTeaserHeightRatio).toInt()
}
