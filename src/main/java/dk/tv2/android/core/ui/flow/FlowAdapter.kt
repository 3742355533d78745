/*
 * Feeds a RecyclerView with a flow of mixed items: teaser groups, promos, fallback ads and two
 * kinds of takeover ads. getItemViewType classifies each item by its runtime type.
 * onCreateViewHolder inflates the layout and holder for that code, and onBindViewHolder casts both
 * holder and item back using the same code. updateItems replaces the whole list at once. Attach
 * and detach callbacks keep a list of the takeover holders on screen, and onViewHoldersMoved then
 * notifies them.
 */
package dk.tv2.android.core.ui.flow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.android.core.domain.entity.FlowItem
import dk.tv2.android.core.domain.entity.FlowPromo
import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.entity.ad.BannerTakeOverAd
import dk.tv2.android.core.domain.entity.ad.FallBackAd
import dk.tv2.android.core.domain.entity.ad.TakeOverAd
import dk.tv2.android.core.domain.entity.ad.TeaserTakeOverAd
import dk.tv2.android.core.domain.utils.AdsConfig
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.ad.AdRequestFactory
import dk.tv2.android.core.ui.ad.BannerTakeOverAdViewHolder
import dk.tv2.android.core.ui.ad.FallBackAdViewHolder
import dk.tv2.android.core.ui.ad.TakeOverAdViewHolder
import dk.tv2.android.core.ui.ad.TeaserTakeOverAdViewHolder
import dk.tv2.android.core.ui.flow.viewholder.NarrowTeaserGroupViewHolder
import dk.tv2.android.core.ui.promo.PromoClickListener
import dk.tv2.android.core.ui.promo.PromoViewHolder
import java.security.InvalidParameterException

/**
 * The listeners, ad request factory and ads config are not used by the adapter itself; each is
 * handed to the holders created in onCreateViewHolder.
 */
class FlowAdapter(
    private val teaserClickListener: TeaserClickListener,
    private val promoClickListener: PromoClickListener,
    private val fallbackAdRequestFactory: AdRequestFactory,
    private val adsConfig: AdsConfig
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list, changed only by updateItems; adapter positions index straight into it.
     */
    private val itemList: MutableList<FlowItem> = mutableListOf()
    /**
     * Read-only view of the same list object, so it reflects each updateItems call without
     * copying.
     */
    val items: List<FlowItem> = itemList

    // Takeover ad holders currently attached, notified when the list moves
    private val viewHolders: MutableList<RecyclerView.ViewHolder> = mutableListOf()

    /**
     * viewType must be one of the codes returned by getItemViewType; any other value throws
     * InvalidParameterException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_NARROW -> {
                val view = inflater.inflate(R.layout.item_aflow_narrow_teaser_group, parent, false)
                NarrowTeaserGroupViewHolder(view, teaserClickListener)
            }
            TYPE_PROMO -> {
                val view = inflater.inflate(R.layout.item_aflow_teaser_promo, parent, false)
                PromoViewHolder(view, promoClickListener)
            }
            TYPE_FALLBACK_AD -> {
                val view = inflater.inflate(R.layout.item_fallback_add, parent, false)
                FallBackAdViewHolder(view, fallbackAdRequestFactory)
            }
            TYPE_TEASER_TAKEOVER_AD -> {
                val view = inflater.inflate(R.layout.item_takeover_add, parent, false)
                // Takeover holders receive the parent's height and width as measured at the moment
                // the holder is created.
                TeaserTakeOverAdViewHolder(view, parent.height, parent.width, adsConfig)
            }
            // Uses the same takeover layout as the teaser variant and differs only in the holder
            // class.
            TYPE_BANNER_TAKEOVER_AD -> {
                val view = inflater.inflate(R.layout.item_takeover_add, parent, false)
                BannerTakeOverAdViewHolder(view, parent.height, parent.width, adsConfig)
            }
            else -> throw InvalidParameterException("unsupported layout type")
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Relies on getItemViewType to choose the casts, so an item that falls through to TYPE_NARROW
     * but is not a TeaserGroup fails here with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_NARROW -> (holder as NarrowTeaserGroupViewHolder).bind(itemList[position] as TeaserGroup)
            TYPE_PROMO -> (holder as PromoViewHolder).bind(itemList[position] as FlowPromo)
            TYPE_FALLBACK_AD -> (holder as FallBackAdViewHolder).bind(itemList[position] as FallBackAd)
            // Both takeover codes bind through the common TakeOverAdViewHolder type, with the item
            // cast to TakeOverAd.
            TYPE_TEASER_TAKEOVER_AD -> (holder as TakeOverAdViewHolder).bind(itemList[position] as TakeOverAd)
            TYPE_BANNER_TAKEOVER_AD -> (holder as TakeOverAdViewHolder).bind(itemList[position] as TakeOverAd)
        }
    }

    /**
     * The checks run in order and the first match wins. Anything that is not one of the four
     * listed types, such as a TeaserGroup, becomes TYPE_NARROW.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            itemList[position] is FallBackAd -> TYPE_FALLBACK_AD
            itemList[position] is TeaserTakeOverAd -> TYPE_TEASER_TAKEOVER_AD
            itemList[position] is BannerTakeOverAd -> TYPE_BANNER_TAKEOVER_AD
            itemList[position] is FlowPromo -> TYPE_PROMO
            else -> TYPE_NARROW
        }
    }

    /**
     * Clears and refills the list in place, then forces a full rebind. An empty input leaves the
     * flow empty.
     */
    fun updateItems(teaserGroups: List<FlowItem>) {
        itemList.clear()
        itemList.addAll(teaserGroups)
        notifyDataSetChanged()
    }

    /**
     * Passes a movement signal to every takeover holder that is currently attached. Detached
     * holders have already been dropped from viewHolders, so they are not told.
     */
    fun onViewHoldersMoved() {
        viewHolders.forEach {
            when (it) {
                is TakeOverAdViewHolder -> {
                    it.onViewHolderMoved()
                }
            }
        }
    }

    /**
     * Only takeover holders are tracked; other holder kinds pass through untouched.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is TakeOverAdViewHolder -> {
                viewHolders.add(holder)
            }
        }
    }

    /**
     * Removal is attempted for every holder. For a holder that was never tracked, it finds nothing
     * and changes nothing.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        viewHolders.remove(holder)
    }

    /**
     * The codes only need to be distinct; they link getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val TYPE_NARROW = 1
        private const val TYPE_PROMO = 2
        private const val TYPE_FALLBACK_AD = 3
        private const val TYPE_TEASER_TAKEOVER_AD = 4
        private const val TYPE_BANNER_TAKEOVER_AD = 5
    }
}
