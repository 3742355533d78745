/*
 * Fills one list row from a Video: the title, a duration shown only when positive, a click
 * callback and a thumbnail loaded with Picasso. Views are looked up by id on every bind, and every
 * field is rewritten, so a recycled row keeps nothing from its previous video.
 */
package dk.tv2.player.mobile.screen

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import dk.tv2.player.core.Video
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.formatter.TimeFormatter
import dk.tv2.player.mobile.utils.hide
import dk.tv2.player.mobile.utils.show

class VideoViewHolder(view: View, private val timeFormatter: TimeFormatter) : RecyclerView.ViewHolder(view) {

    fun bind(video: Video, onClick: (Video) -> Unit) {
        // A duration of 0 or below hides the field, and bindDuration blanks its text in the same
        // case.
        if(video.meta.duration > 0) {
            itemView.findViewById<TextView>(R.id.durationTextView)!!.show()
        } else {
            itemView.findViewById<TextView>(R.id.durationTextView)!!.hide()
        }

        itemView.findViewById<TextView>(R.id.titleTextView)!!.text = video.meta.title
        bindDuration(video)
        // The listener is replaced on each bind, so a recycled row reports the video it now shows.
        itemView.setOnClickListener { onClick(video) }

        // A blank URL skips loading and clears the ImageView.
        val imageView = itemView.findViewById<ImageView>(R.id.imageView)
        if (video.meta.imageUrl.isNotBlank()) {
            Picasso.get()
                .load(video.meta.imageUrl)
                .into(imageView)
        } else {
            // Cancelling stops a load still pending from an earlier bind from landing in this
            // reused row.
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
        }
    }

    private fun bindDuration(video: Video) {
        itemView.findViewById<TextView>(R.id.durationTextView)!!.text =
            if (video.meta.duration > 0) timeFormatter.format(video.meta.duration) else ""
    }
}
