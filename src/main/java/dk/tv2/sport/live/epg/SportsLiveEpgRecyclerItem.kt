/*
 * Represents one EPG entry as a RecyclerView row, with start and end times as strings of epoch
 * seconds and a title. Binding shows the title and the formatted start time. While the program
 * airs, both texts are bold and a progress bar is sized to the elapsed share once the row is laid
 * out. Otherwise the texts return to normal weight and the bar is hidden. The nested Factory
 * inflates the row and makes the ViewHolder, which finds its views lazily on first access.
 */
package dk.tv2.sport.live.epg

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import dk.tv2.newsuilibrary.util.DateTimeFormatter
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder
import dk.tv2.sport.R
import org.joda.time.DateTime
import org.joda.time.Minutes

/**
 * startTime and endTime must parse as Long; toLong throws NumberFormatException otherwise.
 */
class SportsLiveEpgRecyclerItem(private val startTime: String, private val endTime: String, val title: String) : BaseRecyclerItem() {

	override fun bindViewHolder(viewHolder: BaseViewHolder) {
		super.bindViewHolder(viewHolder)
		// The holder must come from this item's Factory, or the cast throws ClassCastException.
		viewHolder as SportsLiveEpgRecyclerItem.ViewHolder
		viewHolder.itemTitle.text = title
		viewHolder.itemStartTime.text = DateTimeFormatter.getShortTime(viewHolder.context, startTime.toLong())
		// Times are epoch seconds; the program is highlighted while it is airing
		if (DateTime(startTime.toLong() * 1000).isBeforeNow && DateTime(endTime.toLong() * 1000).isAfterNow) {
			viewHolder.itemStartTime.setTypeface(null, Typeface.BOLD)
			viewHolder.itemTitle.setTypeface(null, Typeface.BOLD)
			viewHolder.itemProgresBar.visibility = View.VISIBLE
			// The size is set from a layout callback because the parent's measuredWidth is still 0
			// before the row is measured.
			viewHolder.itemProgresBar.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout() {
					// Removed on its first call, so each bind resizes the bar once and not on
					// every later layout pass.
					viewHolder.itemProgresBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
					// Both values are whole minutes. For example, a 60-minute program that is 15
					// minutes in, with a 400 px row, gets 400 * 15 / 60 = 100 px. The row's width is
					// used, as the bar's own is already cut by an earlier bind.
					val totalMinutes = Minutes.minutesBetween(DateTime(startTime.toLong() * 1000), DateTime(endTime.toLong() *1000)).minutes
					val currentProgress = Minutes.minutesBetween(DateTime(startTime.toLong() * 1000), DateTime()).minutes
					// Integer division drops the fraction. The program must span at least one
					// whole minute, because a totalMinutes of 0 makes this division throw
					// ArithmeticException.
					viewHolder.itemProgresBar.layoutParams.width =
						((viewHolder.itemProgresBar.parent as View).measuredWidth * currentProgress) / totalMinutes
					viewHolder.itemProgresBarBackground.visibility = View.VISIBLE

				}
			})
		} else {
			// Row views are reused for other items, so this branch undoes every change the airing
			// branch makes.
			viewHolder.itemStartTime.setTypeface(null, Typeface.NORMAL)
			viewHolder.itemTitle.setTypeface(null, Typeface.NORMAL)
			viewHolder.itemProgresBar.visibility = View.GONE
			viewHolder.itemProgresBarBackground.visibility = View.GONE
		}

	}

	/**
	 * The view holder for a sports live EPG recycler item.
	 */
	class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
		/**
		 * Each lookup runs once per holder, on first access, and is cached after that.
		 */
		val itemTitle: TextView by lazy {
			itemView.findViewById<TextView>(R.id.newslive_title_text)
		}
		val itemStartTime: TextView by lazy {
			itemView.findViewById<TextView>(R.id.newslive_start_time_text)
		}
		val itemProgresBar: View by lazy {
			itemView.findViewById<View>(R.id.progress_bar)
		}
		val itemProgresBarBackground: View by lazy {
			itemView.findViewById<View>(R.id.progress_bar_background)
		}
	}

	class Factory : BaseViewHolder.IFactory {
		override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
			val view = inflater.inflate(R.layout.news_ui_recycler_news_live_epg, parent, false)
			return SportsLiveEpgRecyclerItem.ViewHolder(view)
		}
	}

	companion object {
		/**
		 * Both times are one second apart and long past, so this placeholder always binds in its
		 * non-airing state.
		 */
		fun getEmptyInstance() = SportsLiveEpgRecyclerItem("123456", "123457", "Empty")
	}
}
