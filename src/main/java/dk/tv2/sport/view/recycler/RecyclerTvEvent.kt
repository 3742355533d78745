/*
 * A TV schedule row that shows a channel logo, the show name, start and end times as HH:mm, and a
 * play button whose state depends on the clock and on having a stream GUID. bindViewHolder chooses
 * one of three states: upcoming (visible, not clickable), running (clickable, opens the stream
 * through PlayAppUtil) or inactive (hidden). That choice is made only when an activity was
 * supplied; otherwise the play views are left as they were.
 */
package dk.tv2.sport.view.recycler

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder
import dk.tv2.sport.R
import dk.tv2.sport.util.PlayAppUtil

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class RecyclerTvEvent(
    val start: DateTime?,
    val end: DateTime?,
    val show: String,
    private val tvLogo: Drawable?,
    private val streamGuid: String?,
    val activity: Activity?
) : BaseRecyclerItem()
{
    override fun bindViewHolder(viewHolder: BaseViewHolder)
    {
        super.bindViewHolder(viewHolder)
        val vh = viewHolder as ViewHolder
        vh.channel.setImageDrawable(tvLogo)
        // A null time shows as empty text.
        vh.endTime.text = end?.let { dtf.print(it) } ?: ""
        vh.startTime.text = start?.let { dtf.print(it) } ?: ""
        vh.tvShow.text = show
        activity?.let {
            // Upcoming with a stream: for example, start 20:00 with the time now 19:00 gives a
            // visible button that cannot be tapped.
            if (start?.isAfterNow == true && streamGuid != null) {
                setPlayLogoVisible(vh)
            } else if (streamGuid != null && eventIsActive()) {
                setPlayLogoActive(vh, activity, streamGuid)
            } else {
                // Covers a missing GUID, a missing start, and events that have ended.
                setPlayLogoInActive(vh)
            }
        }
    }

    private fun setPlayLogoActive(vh: ViewHolder, activity: Activity, streamGuid: String)
    {
        setPlayLogoVisible(vh)
        vh.playLogo.setImageResource(R.drawable.play)
        vh.txtWatchNow.setTextColor(activity.resources.getColor(R.color.tv2_black))
        // The listener captures the activity and GUID passed in for this bind.
        vh.playLogo.setOnClickListener {
            PlayAppUtil.openPlay(activity, streamGuid)
        }
    }

    private fun setPlayLogoInActive(vh: ViewHolder)
    {
        vh.playLogo.visibility = View.INVISIBLE
        vh.txtWatchNow.visibility = View.INVISIBLE
        // Clearing the listener stops a recycled holder from opening an earlier row's stream.
        vh.playLogo.setOnClickListener(null)
    }

    private fun eventIsActive(): Boolean
    {
        // Both bounds are strict, and a null start or end makes the event inactive.
        return start?.isBeforeNow == true && end?.isAfterNow == true
    }

    private fun setPlayLogoVisible(vh: ViewHolder)
    {
        vh.playLogo.visibility = View.VISIBLE
        vh.txtWatchNow.visibility = View.VISIBLE
        // Clears any old listener; setPlayLogoActive adds one after calling this.
        vh.playLogo.setOnClickListener(null)
    }


    class ViewHolder(itemView: View) : RecyclerTeamMatch.ViewHolder(itemView)
    {
        val startTime = itemView.findViewById<TextView>(R.id.start_time)
        val endTime = itemView.findViewById<TextView>(R.id.end_time)
        val tvShow = itemView.findViewById<TextView>(R.id.tv_show)
        val channel = itemView.findViewById<ImageView>(R.id.tv_channel_logo)
        val txtWatchNow = itemView.findViewById<TextView>(R.id.tvWatchNowTxt)
        val playLogo = itemView.findViewById<ImageView>(R.id.play_logo)
    }

    /**
     * Only the inflated layout and the holder type change from the parent factory.
     */
    class Factory : RecyclerTeamMatch.Factory()
    {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder
        {
            val view = inflater.inflate(R.layout.recycler_tv_event, parent, false)
            return ViewHolder(view)
        }
    }

    companion object {
        /**
         * A single shared formatter for all rows; Joda formatters are immutable and thread-safe,
         * and use 24-hour time, for example 19:05.
         */
        private val dtf = DateTimeFormat.forPattern("HH:mm")
    }

}
