package dk.tv2.android.core.ui.flow.viewholder

import android.widget.TextView
import androidx.annotation.LayoutRes

import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.ui.R

/**
 * ViewHolder for teasers in the type "Message"
 */
class TeaserMessageViewHolder(
    @LayoutRes private val layoutResource: Int
) : TeaserViewHolder(layoutResource) {

    /**
     * The message text view is exposed as titleView.
     */
    override val titleView: TextView
        get() = itemView.findViewById(R.id.teaserMessage)

    /**
     * Message teasers are not tappable, so any listener left from earlier binding is cleared.
     */
    override fun bindViewHolder(teaser: Teaser) {
        // Removes the click listener from the teaser
        itemView.setOnClickListener(null)
    }
}
