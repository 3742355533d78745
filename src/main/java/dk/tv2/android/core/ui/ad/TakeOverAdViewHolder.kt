/*
 * Base for take-over ad rows: subclasses supply bind and onViewHolderMoved, while this class
 * derives orientation from the list size and forwards clicks with the asset id in usedAdDrawable.
 */
package dk.tv2.android.core.ui.ad

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.android.core.domain.entity.ad.TakeOverAd
import dk.tv2.android.core.domain.utils.AdsConfig

abstract class TakeOverAdViewHolder(
    view: View,
    private val recyclerViewHeight: Int,
    private val recyclerViewWidth: Int,
    private val adsConfig: AdsConfig
) :
    RecyclerView.ViewHolder(view) {
    /**
     * Subclasses must overwrite this with the id of the asset they actually display, because
     * onAdClick reports it.
     */
    var usedAdDrawable: String = adsConfig.takeOverAdDrawableId

    val isLandscape: Boolean
        get() = recyclerViewHeight < recyclerViewWidth

    abstract fun bind(takeOverAd: TakeOverAd)

    fun onAdClick(ad: TakeOverAd) {
        ad.ad.performClick(usedAdDrawable)
    }

    abstract fun onViewHolderMoved()
}
