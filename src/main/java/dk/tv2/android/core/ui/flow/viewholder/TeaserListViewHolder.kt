/*
 * Gives TeaserViewHolder the teaserTitle view as its title and binds nothing else per teaser, so
 * bindViewHolder is empty.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.widget.TextView
import androidx.annotation.LayoutRes

import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.ui.R

class TeaserListViewHolder (@LayoutRes layoutResource: Int) : TeaserViewHolder(layoutResource) {

    override val titleView: TextView
        get() = itemView.findViewById(R.id.teaserTitle)

    override fun bindViewHolder(teaser: Teaser) {
    }
}
