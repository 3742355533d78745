/*
 * A recycler adapter for the live sports list that registers factories for five row types and
 * tells divider decorations how to draw between rows. Dividers get no left or right margin. A
 * divider is hidden at positions that hold a show-more button or an EPG view holder.
 */
package dk.tv2.sport.live

import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton
import dk.tv2.sport.live.epg.EpgViewHolder
import dk.tv2.sport.live.epg.SportsLiveEpgRecyclerItem
import dk.tv2.sport.live.lvis.SportsLiveLvisRecyclerItem
import dk.tv2.sport.live.lvis.SportsLiveLvisTitleRecyclerItem
import timber.log.Timber

class SportsLiveAdapter : BaseRecyclerAdapter(), HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.VisibilityProvider {
    /**
     * Pairs each row class with the factory passed alongside it.
     */
    init {
        registerType(EpgViewHolder::class.java, EpgViewHolder.Factory())
        registerType(RecyclerShowMoreButton::class.java, RecyclerShowMoreButton.Factory())
        registerType(SportsLiveLvisRecyclerItem::class.java, SportsLiveLvisRecyclerItem.Factory())
        registerType(SportsLiveLvisTitleRecyclerItem::class.java, SportsLiveLvisTitleRecyclerItem.Factory())
        registerType(SportsLiveEpgRecyclerItem::class.java, SportsLiveEpgRecyclerItem.Factory())
    }

    override fun dividerLeftMargin(position: Int, parent: RecyclerView?): Int {
        return 0
    }

    override fun dividerRightMargin(position: Int, parent: RecyclerView?): Int {
        return 0
    }

    /**
     * Decides by the item's runtime type: a show-more button at position 3 hides that position's
     * divider, while lvis and EPG recycler items keep theirs. Each call also logs the position and
     * item at debug level.
     */
    override fun shouldHideDivider(position: Int, parent: RecyclerView?): Boolean {
        val item = this.getItemAt(position)
        Timber.d("Position is %s - %s", position, item.toString())
        return item is RecyclerShowMoreButton || item is EpgViewHolder
    }
}
