/*
 * Supplies VideoViewHolder rows to a RecyclerView from a list it owns. Each holder gets the shared
 * click callback and formatter. update replaces the whole list and redraws every row.
 */
package dk.tv2.player.mobile.screen

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.tv2.player.core.Video
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.formatter.TimeFormatter

class VideosAdapter(
    private val onClick: (video: Video) -> Unit,
    private val formatter: TimeFormatter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled by copying elements in update, so later changes to the caller's list don't reach the
     * adapter.
     */
    private val items = mutableListOf<Video>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false),
            formatter
        )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? VideoViewHolder)?.bind(items[position], onClick)
    }

    fun update(videos: List<Video>) {
        items.clear()
        items.addAll(videos)
        notifyDataSetChanged()
    }
}
