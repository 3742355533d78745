/*
 * A section header row that shows a sport name as its title. It also reports its own divider size,
 * taken from a dimension resource. Factory inflates the header layout, and bindViewHolder fills in
 * the text.
 */
package dk.tv2.sport.view.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder
import dk.tv2.sport.R

class RecyclerSportsHeader(private val sport: String) : BaseRecyclerItem()
{
    override fun getDividerSize(context: Context): Int
    {
        // The dimension is converted to whole pixels for the current screen density.
        return context.resources.getDimensionPixelSize(R.dimen.simple_header_divider)
    }

    override fun bindViewHolder(viewHolder: BaseViewHolder)
    {
        // Throws if the holder was not built by this class's Factory.
        val vh = viewHolder as ViewHolder
        vh.title.text = sport
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView)
    {
        val title = itemView.findViewById<View>(R.id.sportsHeaderTitle) as TextView
    }

    class Factory : BaseViewHolder.IFactory
    {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder
        {
            val view = inflater.inflate(R.layout.recycler_sports_header, parent, false)
            return ViewHolder(view)
        }
    }
}
