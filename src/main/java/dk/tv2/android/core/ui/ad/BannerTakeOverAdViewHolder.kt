/*
 * Shows a take-over ad as a list item and offsets its image according to where the item sits in
 * its parent. bind sizes the item from the list's dimensions and the config ratios, shows the ad's
 * image or loads its URL through Glide, and records an impression. onViewHolderMoved resizes the
 * image and sets its margins from the item's offset in the parent. isLandscape, usedAdDrawable and
 * onAdClick come from TakeOverAdViewHolder.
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

class BannerTakeOverAdViewHolder(
    view: View,
    private val recyclerViewHeight: Int,
    private val recyclerViewWidth: Int,
    private val adsConfig: AdsConfig
) : TakeOverAdViewHolder(view, recyclerViewHeight, recyclerViewWidth, adsConfig) {

    override fun bind(takeOverAd: TakeOverAd) {
        bindLayoutParams()
        itemView.visibility = View.VISIBLE
        // Uses the ad's image asset if it has one, and otherwise loads the URL in its text asset;
        // usedAdDrawable records which asset id was shown.
        val image = takeOverAd.ad.getImage(adsConfig.takeOverAdDrawableId)
        if (image != null) {
            itemView.findViewById<ImageView>(R.id.adImageView).setImageDrawable(image.drawable)
            usedAdDrawable = adsConfig.takeOverAdDrawableId
        } else {
            val builder = Glide.with(itemView.context).load(
                takeOverAd.ad.getText(adsConfig.takeOverAdDrawableUrlId)
            )
            builder.into(itemView.findViewById<ImageView>(R.id.adImageView))
            usedAdDrawable = adsConfig.takeOverAdDrawableUrlId
        }
        itemView.setOnClickListener { onAdClick(takeOverAd) }
        takeOverAd.ad.recordImpression()
    }

    override fun onViewHolderMoved() {
        val adImageViewLayoutParams = itemView.findViewById<ImageView>(R.id.adImageView).layoutParams as FrameLayout.LayoutParams

        val mOffsetViewBounds = Rect()
        val parent = itemView.parent as ViewGroup
        // The rect starts empty, so after the call only its top and left hold the item's position
        // in the parent's coordinates.
        parent.offsetDescendantRectToMyCoords(itemView, mOffsetViewBounds)

        if (isLandscape) {
            onMovedInLandscape(adImageViewLayoutParams, mOffsetViewBounds)
        }
        else {
            onMovedInPortrait(adImageViewLayoutParams, mOffsetViewBounds)
        }
        itemView.findViewById<ImageView>(R.id.adImageView).layoutParams = adImageViewLayoutParams
    }

    private fun bindLayoutParams() {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (isLandscape) {
            layoutParams.height = getLandscapeHeight()
        } else {
            layoutParams.height = getPortraitHeight()
        }
        itemView.layoutParams = layoutParams
    }

    private fun getPortraitHeight(): Int {
        return (recyclerViewHeight * adsConfig.takeOverAdMainHeightRatio).toInt()
    }

    /**
     * Example: width 1080 with ratio 0.5 gives 540, but if the list height is 400 the result is
     * 400, so the item is never taller than the list.
     */
    private fun getLandscapeHeight(): Int {
        val height = recyclerViewWidth * adsConfig.takeOverAdMainHeightRatio

        return if(height > recyclerViewHeight) {
            recyclerViewHeight
        } else {
            height.toInt()
        }
    }

    private fun onMovedInPortrait(
        adImageViewLayoutParams: FrameLayout.LayoutParams,
        mOffsetViewBounds: Rect
    ) {
        adImageViewLayoutParams.height = recyclerViewHeight
        adImageViewLayoutParams.width = recyclerViewHeight

        // The image is a square as wide as the list is tall, so equal negative margins centre it
        // over the narrower item. Example: height 1800 and item width 1080 give -360.
        val margin = ((recyclerViewHeight - itemView.width) / 2.0 * -1).toInt()
        adImageViewLayoutParams.rightMargin = margin
        adImageViewLayoutParams.leftMargin = margin
        // Negative of the item's top, so the image's top stays level with the parent's top while
        // the item moves.
        adImageViewLayoutParams.topMargin = (mOffsetViewBounds.top * -1.0).toInt()
    }

    private fun onMovedInLandscape(
        adImageViewLayoutParams: FrameLayout.LayoutParams,
        mOffsetViewBounds: Rect
    ) {
        adImageViewLayoutParams.height = itemView.width
        adImageViewLayoutParams.width = itemView.width

        // Shift the image vertically depending on where the item sits in the list, clamped to 0..1
        val fullEntryBottom: Int = recyclerViewHeight * 2
        // Example: list height 1000 and item top 0 give 1 - 1000/2000 = 0.5; top 1000 gives 0 and
        // top -1000 gives 1.
        val coefficient = 1 - ((mOffsetViewBounds.top + recyclerViewHeight) / fullEntryBottom.toDouble())
        var ratio = if (coefficient > 1) 1.0 else coefficient
        ratio = if (ratio < 0) 0.0 else ratio
        val entryHeight = recyclerViewHeight + itemView.findViewById<ImageView>(R.id.adImageView).height
        // As the ratio goes from 0 to 1, topMargin goes from minus the image height to the list
        // height, using the image's last laid-out height.
        adImageViewLayoutParams.topMargin = -itemView.findViewById<ImageView>(R.id.adImageView).height + (ratio * entryHeight).toInt()
    }
}
