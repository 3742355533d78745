/*
 * Renders the title row of a live list. Factory inflates the row layout into a ViewHolder.
 * bindViewHolder casts that holder back and picks the live badge drawable from isLive. The item
 * must be paired with this Factory, otherwise the cast throws ClassCastException.
 */
package dk.tv2.sport.live.lvis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder
import dk.tv2.sport.R

class SportsLiveLvisTitleRecyclerItem(val isLive: Boolean) : BaseRecyclerItem() {

    override fun bindViewHolder(viewHolder: BaseViewHolder) {
        super.bindViewHolder(viewHolder)
        val holder = viewHolder as ViewHolder

        if(!isLive) {
            holder.newslive_img_live_phone.setImageResource(R.drawable.live_icon_white)
        } else {
            holder.newslive_img_live_phone.setImageResource(R.drawable.liveicon2x)
        }
    }

    class Factory : BaseViewHolder.IFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
            val view = inflater.inflate(R.layout.news_ui_recycler_news_live_lvis_title, parent, false)
            return ViewHolder(view)
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The view is found on first access and then cached, so rebinding a recycled holder does
         * not repeat findViewById.
         */
        val newslive_img_live_phone: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.newslive_img_live_phone)
        }
    }
}
