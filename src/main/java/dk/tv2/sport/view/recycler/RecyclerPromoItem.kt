/*
 * A list row that shows a countdown promo and can cross-fade to a radio layout with a play icon;
 * tapping the row opens TourPromoActivity. Factory inflates the layout and
 * CountDownPromoViewHolder looks up its views once. bindViewHolder keeps the holder, so the update
 * and radio methods called later write into whichever holder was bound last. Calls made before any
 * bind do nothing, because every access is null-safe.
 */
package dk.tv2.sport.view.recycler

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder
import dk.tv2.sport.R
import dk.tv2.sport.view.sport.cycling.tourpromo.TourPromoActivity

class RecyclerPromoItem: BaseRecyclerItem()
{
    /**
     * Null until the first bind; after that it points at the most recently bound holder.
     */
    var viewHolder : CountDownPromoViewHolder? = null

    override fun bindViewHolder(viewHolder: BaseViewHolder)
    {
        super.bindViewHolder(viewHolder)
        // Throws ClassCastException if the holder was not built by this item's Factory.
        this.viewHolder = viewHolder as CountDownPromoViewHolder

        viewHolder.itemView.setOnClickListener {
            with(viewHolder.itemView.context)
            {
                // Uses the row view's context, with no options bundle.
                ContextCompat.startActivity(
                    this,
                    Intent(this, TourPromoActivity::class.java),
                    null
                )
            }
        }
    }

    fun updateSeconds(secondsLeft: String)
    {
        viewHolder?.tvSecondsLeft?.text = "$secondsLeft"
    }

    fun updateMinutes(minutesLeft: String)
    {
        viewHolder?.tvMinutesLeft?.text = "$minutesLeft"
    }

    fun updateHours(hoursLeft: String)
    {
        viewHolder?.tvHoursLeft?.text = "$hoursLeft"
    }

    fun updateDays(daysLeft: String)
    {
        viewHolder?.tvDaysLeft?.text = "$daysLeft"
    }

    fun radioStreamIsAvailable()
    {
        viewHolder?.playIcon?.visibility = View.VISIBLE

        // Fades the countdown out and only then swaps layouts, so the two never show at full
        // opacity together.
        viewHolder?.radio_countdown_layout?.animate()?.alpha(0f)?.withEndAction {
            viewHolder?.radio_countdown_layout?.visibility = View.GONE
            // Alpha is reset to 0 before the view is made visible, so the fade-in starts from
            // transparent and does not flash at full opacity.
            viewHolder?.radio_layout?.alpha = 0.0f
            viewHolder?.radio_layout?.visibility = View.VISIBLE
            viewHolder?.radio_layout?.animate()?.alpha(1f)
        }
    }
    fun radioStreamIsUnavailable()
    {
        // INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does not
        // shift.
        viewHolder?.playIcon?.visibility = View.INVISIBLE

        viewHolder?.radio_layout?.animate()?.alpha(0f)?.withEndAction {
            viewHolder?.radio_layout?.visibility = View.GONE
            viewHolder?.radio_countdown_layout?.alpha = 0.0f
            viewHolder?.radio_countdown_layout?.visibility = View.VISIBLE
            viewHolder?.radio_countdown_layout?.animate()?.alpha(1f)
            }
    }

    class Factory : BaseViewHolder.IFactory
    {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder
        {
            // Passing parent gives the correct layout params, and false leaves attaching the view
            // to the RecyclerView.
            val view = inflater.inflate(R.layout.stage_overview_promo, parent, false)
            return CountDownPromoViewHolder(view)
        }
    }

    class CountDownPromoViewHolder(itemView: View) : BaseViewHolder(itemView)
    {
        /**
         * Each lookup runs once, when the holder is built. A missing id makes findViewById return
         * null, and the cast then throws.
         */
        val radio_countdown_layout = itemView.findViewById<View>(R.id.radio_countdown_layout) as ConstraintLayout
        val radio_layout = itemView.findViewById<View>(R.id.radio_layout) as ConstraintLayout
        val playIcon = itemView.findViewById<View>(R.id.icon_container) as FrameLayout
        val tvDaysLeft = itemView.findViewById<View>(R.id.tvDaysLeft) as TextView
        val tvHoursLeft = itemView.findViewById<View>(R.id.tvHoursLeft) as TextView
        val tvMinutesLeft = itemView.findViewById<View>(R.id.tvMinutesLeft) as TextView
        val tvSecondsLeft = itemView.findViewById<View>(R.id.tvSecondsLeft) as TextView
    }

}
