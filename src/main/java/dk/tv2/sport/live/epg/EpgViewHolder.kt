/*
 * Renders one guide row in a recycler list. Binding sets the title and short start time, then
 * styles the row by comparing its epoch-second start and end with the current time. Running
 * programs get bold text and a progress bar in minutes, ended ones are faded, and upcoming ones
 * keep normal styling. The nested Factory inflates the row layout, and ViewHolder looks up its
 * three views.
 */
package dk.tv2.sport.live.epg

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import dk.tv2.newsuilibrary.util.DateTimeFormatter
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder
import dk.tv2.sport.R

import org.joda.time.DateTime
import org.joda.time.Minutes

class EpgViewHolder(private val startTime: String,
                    private val endTime: String,
                    private val title: String) : BaseRecyclerItem() {

    override fun bindViewHolder(viewHolder: BaseViewHolder) {
        super.bindViewHolder(viewHolder)
        // The cast relies on this item being paired with its own Factory; any other holder type
        // throws ClassCastException.
        val holder = viewHolder as ViewHolder

        holder.titleTextView.text = title
        holder.startTimeTextView.text = DateTimeFormatter.getShortTime(holder.context, startTime.toLong())

        // Start and end are epoch seconds
        val mStartTime = DateTime(startTime.toLong() * 1000)
        val mEndTime = DateTime(endTime.toLong() * 1000)

        // A program starting exactly now counts as upcoming, because isBeforeNow is strict. One
        // ending exactly now is also upcoming, since neither earlier branch matches. Every branch
        // sets alpha, typeface and bar visibility, so a recycled row keeps no stale styling.
        when {
            mStartTime.isBeforeNow && mEndTime.isAfterNow -> bindCurrent(mStartTime, mEndTime, holder)
            mEndTime.isBeforeNow -> bindPast(holder)
            else -> bindUpcoming(holder)
        }
    }

    private fun bindUpcoming(holder: ViewHolder) {
        holder.startTimeTextView.alpha = EpgViewHolder.ENABLED_ALPHA
        holder.titleTextView.alpha = EpgViewHolder.ENABLED_ALPHA

        holder.startTimeTextView.setTypeface(null, Typeface.NORMAL)
        holder.titleTextView.setTypeface(null, Typeface.NORMAL)

        holder.itemProgressBar.visibility = View.GONE
    }

    private fun bindCurrent(mStartTime: DateTime, mEndTime: DateTime, holder: ViewHolder) {
        // Example: a 90-minute program that started 30 minutes ago gives max 90 and progress 30, a
        // third of the bar. minutesBetween truncates partial minutes.
        val durationMinutes = Minutes.minutesBetween(mStartTime, mEndTime).minutes
        val elapsedMinutes = Minutes.minutesBetween(mStartTime, DateTime()).minutes

        holder.startTimeTextView.alpha = EpgViewHolder.ENABLED_ALPHA
        holder.titleTextView.alpha = EpgViewHolder.ENABLED_ALPHA

        holder.startTimeTextView.setTypeface(null, Typeface.BOLD)
        holder.titleTextView.setTypeface(null, Typeface.BOLD)

        holder.itemProgressBar.visibility = View.VISIBLE
        holder.itemProgressBar.max = durationMinutes
        holder.itemProgressBar.progress = elapsedMinutes
    }

    private fun bindPast(holder: ViewHolder) {
        holder.startTimeTextView.alpha = EpgViewHolder.DISABLED_ALPHA
        holder.titleTextView.alpha = EpgViewHolder.DISABLED_ALPHA

        holder.startTimeTextView.setTypeface(null, Typeface.NORMAL)
        holder.titleTextView.setTypeface(null, Typeface.NORMAL)

        holder.itemProgressBar.visibility = View.GONE
    }

    /**
     * The views are looked up once per inflated row, so later binds do not search the hierarchy
     * again.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val startTimeTextView: TextView = itemView.findViewById(R.id.startTextView)
        val itemProgressBar: ProgressBar = itemView.findViewById(R.id.progressBar)


    }

    class Factory : BaseViewHolder.IFactory {

        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
            return ViewHolder(inflater.inflate(R.layout.item_epg, parent, false))
        }
    }

    companion object {
        private const val DISABLED_ALPHA = 0.3f
        private const val ENABLED_ALPHA = 1.0f
    }
}
