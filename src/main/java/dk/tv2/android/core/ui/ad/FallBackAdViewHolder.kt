/*
 * Shows a Google Mobile Ads banner inside a RecyclerView row and replaces any earlier ad each time
 * the row is bound. bind empties the adContainer frame and destroys the old PublisherAdView, then
 * bindNewAdView builds a new one from the FallBackAd's unit id and sizes, adds it centred in the
 * frame and loads it with a request from the injected AdRequestFactory. The ad's listener then
 * calls setVisibility, which collapses the row on failure and restores it on load.
 */
package dk.tv2.android.core.ui.ad

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import dk.tv2.android.core.domain.entity.ad.FallBackAd
import dk.tv2.android.core.ui.R

@SuppressLint("MissingPermission")
class FallBackAdViewHolder(view: View, private val fallbackAdRequestFactory: AdRequestFactory) :
    RecyclerView.ViewHolder(view) {
    private var adView: PublisherAdView? = null

    fun bind(flowAd: FallBackAd) {
        // The old view is removed and its listener cleared before destroy, so the discarded ad
        // cannot call setVisibility on this row after it is rebound.
        itemView.findViewById<FrameLayout>(R.id.adContainer).removeAllViews()
        adView?.adListener = null
        adView?.destroy()
        bindNewAdView(flowAd)
    }

    private fun bindNewAdView(flowAd: FallBackAd) {
        adView = PublisherAdView(itemView.context).apply {
            adUnitId = flowAd.adId
            // Each (width, height) pair becomes an AdSize and FLUID is always added last, so pairs
            // (320, 50) and (300, 250) give 320x50, 300x250, FLUID.
            setAdSizes(
                *(flowAd.adSizes
                    .map { adSize -> adSize.toAdSize() }
                    .toTypedArray() + AdSize.FLUID)
            )
            val layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            itemView.findViewById<FrameLayout>(R.id.adContainer).addView(this, layoutParams)
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    this@FallBackAdViewHolder.setVisibility(false)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    this@FallBackAdViewHolder.setVisibility(true)
                }
            }
            loadAd(fallbackAdRequestFactory.getAdRequest())
        }
    }

    fun setVisibility(isVisible: Boolean) {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        itemView.apply {
            if (isVisible) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                visibility = View.VISIBLE
            } else {
                // Setting GONE and a size of zero together means a row whose ad failed to load
                // takes no space in the list.
                visibility = View.GONE
                layoutParams.height = 0
                layoutParams.width = 0
            }
            itemView.layoutParams = layoutParams
        }
    }

    private fun Pair<Int, Int>.toAdSize(): AdSize {
        return AdSize(first, second)
    }
}
