/*
 * Renders one Lvis event as a recycler row and forwards taps to a listener. Factory inflates the
 * row layout into the nested ViewHolder, whose views are looked up lazily on first access.
 * bindViewHolder casts the holder to that ViewHolder type, so it must only receive holders created
 * by this Factory.
 */
package dk.tv2.sport.live.lvis

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import dk.tv2.newsuilibrary.util.DateTimeFormatter
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder
import dk.tv2.sport.R

class SportsLiveLvisRecyclerItem(
    private val id: String,
    private val startTime: Long,
    private val endTime: Long,
    private val title: String,
    private val description: String,
    private val imageUrl: String?,
    private val url: String,
    private val callback: LvisEventClickListener
) : BaseRecyclerItem() {

    override fun bindViewHolder(viewHolder: BaseViewHolder) {
        super.bindViewHolder(viewHolder)
        val vh = viewHolder as ViewHolder
        vh.itemTitle.text = title
        // Shows a full date-time for the start and only a short time for the end, joined by " - ".
        val time =
            DateTimeFormatter.getDateTimeFromLong(vh.context, startTime) + " - " + DateTimeFormatter.getShortTime(vh.context, endTime)
        vh.itemStartTime.text = time
        vh.itemDescription.text = description

        // Prefixes https: to imageUrl, the same way LvisUrlFactory treats embed values; a null
        // imageUrl reaches Glide as null.
        Glide.with(vh.context)
            .load(imageUrl?.let { Uri.parse("https:$it") })
            .into(vh.itemImgTop)
        // The listener is reset on every bind, so a recycled view reports this item's url.
        vh.itemView.setOnClickListener {
            callback.onLvisEventClicked(url)
        }
    }

    class Factory : BaseViewHolder.IFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
            val view = inflater.inflate(R.layout.news_ui_recycler_news_live_lvis, parent, false)
            return ViewHolder(view)
        }
    }

    internal class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val itemTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.newslive_lvis_title_text) }
        val itemStartTime: TextView by lazy { itemView.findViewById<TextView>(R.id.newslive_lvis_time_text) }
        val itemImgTop: ImageView by lazy { itemView.findViewById<ImageView>(R.id.img_top) }
        val itemDescription: TextView by lazy { itemView.findViewById<TextView>(R.id.newslive_lvis_description_text) }
    }
}
