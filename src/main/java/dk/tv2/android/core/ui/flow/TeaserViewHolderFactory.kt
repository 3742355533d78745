/*
 * Chooses the teaser holder class and layout resource for a teaser from its layout's cell type,
 * and tells whether that cell type counts as having an image. Both functions read only
 * teaserLayout.cellType, so two layouts with the same cell type always get the same answers.
 */
package dk.tv2.android.core.ui.flow

import dk.tv2.android.core.domain.entity.TeaserCellType
import dk.tv2.android.core.domain.entity.TeaserLayout
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.flow.viewholder.TeaserBigBigImageViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserBigSmallImageViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserImageBigViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserImageSmallViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserListViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserMessageViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserNoImageViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserSmallViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserSmallWithTimeViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserVideoViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserViewHolder

/**
 * Builds a new holder on each call. The video holder serves both ovp and mpx, and Big maps to the
 * big-with-small-image holder. SmallWithTime uses item_teaser_small rather than the aflow small
 * layout. Any unlisted cell type falls back to the plain small holder.
 */
fun getTeaserViewHolder(teaserLayout: TeaserLayout): TeaserViewHolder {
    return when (teaserLayout.cellType) {
        TeaserCellType.Big -> TeaserBigSmallImageViewHolder(R.layout.item_aflow_teaser_big)
        TeaserCellType.ovp, TeaserCellType.mpx -> TeaserVideoViewHolder(R.layout.item_aflow_teaser_video)
        TeaserCellType.BigBigImage -> TeaserBigBigImageViewHolder(R.layout.item_aflow_teaser_big_big_image)
        TeaserCellType.ListItem -> TeaserListViewHolder(R.layout.item_aflow_teaser_list)
        TeaserCellType.NoImage -> TeaserNoImageViewHolder(R.layout.item_aflow_teaser_no_image)
        TeaserCellType.Small -> TeaserSmallViewHolder(R.layout.item_aflow_teaser_small)
        TeaserCellType.SmallWithTime -> TeaserSmallWithTimeViewHolder(R.layout.item_teaser_small)
        TeaserCellType.ImageTeaserSmall -> TeaserImageSmallViewHolder(R.layout.item_aflow_teaser_image_small)
        TeaserCellType.ImageTeaserBig -> TeaserImageBigViewHolder(R.layout.item_aflow_teaser_image_big)
        TeaserCellType.Message -> TeaserMessageViewHolder(R.layout.item_aflow_teaser_message)
        else -> TeaserSmallViewHolder(R.layout.item_aflow_teaser_small)
    }
}

/**
 * True only for the Big and ListItem cell types; all other cell types return false.
 */
fun isTeaserWithImage(teaserLayout: TeaserLayout): Boolean {
    return when (teaserLayout.cellType) {
        TeaserCellType.Big, TeaserCellType.ListItem -> true
        else -> false
    }
}
