/*
 * Renders a TeaserGroup's narrow layout as nested LinearLayouts inside the narrowTeaser container.
 * bind clears the container, paints the group background, then builds one horizontal row per entry
 * of layout.narrow. Each known cell gets a view holder from getTeaserViewHolder, a
 * FlowViewHolderConfig derived from the row's shape, and the next unused item of
 * teaserGroup.content. Content is consumed row by row through one running index, so the order of
 * layout cells decides which teaser lands where.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserBackground
import dk.tv2.android.core.domain.entity.TeaserCellHeadingSize
import dk.tv2.android.core.domain.entity.TeaserCellType
import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.entity.TeaserLayout
import dk.tv2.android.core.domain.entity.TeaserTextColor
import dk.tv2.android.core.ui.FlowViewHolderConfig
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.flow.TeaserClickListener
import dk.tv2.android.core.ui.flow.getTeaserViewHolder
import dk.tv2.android.core.ui.flow.isTeaserWithImage
import dk.tv2.android.core.ui.util.extension.setTeaserHeadingTextFontAndSize
import dk.tv2.android.core.ui.util.mapper.getTeaserBackgroundColorResource

class NarrowTeaserGroupViewHolder(view: View, private val teaserClickListener: TeaserClickListener) : RecyclerView.ViewHolder(view) {

    /**
     * Created once per holder from the item view's context and reused for every child teaser
     * inflated in createTeaserViewHolder.
     */
    private val inflater = LayoutInflater.from(itemView.context)

    fun bind(teaserGroup: TeaserGroup) {
        // Holders are recycled, so rows from an earlier bind must be removed first or the new rows
        // would stack under them.
        itemView.findViewById<LinearLayout>(R.id.narrowTeaser).removeAllViews()
        bindBackground(teaserGroup)
        bindTeaserGroup(teaserGroup)
    }

    private fun bindTeaserGroup(teaserGroup: TeaserGroup) {
        // Shared across all rows and advanced only when a cell is rendered, so skipped cells
        // consume no content. Example: layout [[A, Unknown], [B]] with content [x, y] puts x in A
        // and y in B.
        var contentIndex = 0
        teaserGroup.layout.narrow.forEachIndexed { teaserRowIndex, teaserRow ->
            val params = getLayoutParamsForRow(teaserRow)
            val horizontalLayout = LinearLayout(itemView.context).apply {
                orientation = LinearLayout.HORIZONTAL
            }

            val hasImages = checkIfRowHasImages(teaserRow)

            teaserRow.forEach { teaserLayout ->
                val hasDivider = checkHasDivider(teaserRow, teaserLayout)
                val isBreaking = teaserGroup.layout.background == TeaserBackground.Breaking
                val hasLabel = checkHasLabel(teaserRowIndex, isBreaking)

                // Skips Unknown cells and any cell after content runs out, e.g. five known cells
                // over three teasers leave the last two out.
                if (teaserLayout.cellType != TeaserCellType.Unknown && teaserGroup.content.size > contentIndex) {
                    val viewHolder = createTeaserViewHolder(hasLabel, hasDivider, isBreaking, hasImages, teaserLayout, teaserRow)
                    horizontalLayout.addView(viewHolder.itemView, params)
                    viewHolder.bind(teaserGroup.content[contentIndex], teaserLayout.textColor)
                    contentIndex++
                }
            }
            itemView.findViewById<LinearLayout>(R.id.narrowTeaser).addView(horizontalLayout, params)
        }
    }

    /**
     * In effect true only for a row holding exactly one cell whose type is not Unknown: row.size <
     * 2 rules out wider rows, and for a single cell lastLayout is still the Unknown placeholder.
     * When several cells share the type, the last matching one sets the result.
     */
    private fun checkHasDivider(row: List<TeaserLayout>, selectedItem: TeaserLayout): Boolean {
        var lastLayout = TeaserLayout(TeaserCellHeadingSize.Small, TeaserTextColor.DarkGray, TeaserCellType.Unknown)
        var hasDivider = false

        row.forEach {
            if (it.cellType == selectedItem.cellType) {
                hasDivider = (it == selectedItem && lastLayout.cellType != selectedItem.cellType && row.size < 2)
            }
            lastLayout = it
        }
        return hasDivider
    }

    /**
     * Single-cell rows report false whatever their cell type.
     */
    private fun checkIfRowHasImages(row: List<TeaserLayout>): Boolean {
        if (row.size > 1) {
            // The row is reported as having images if any of its cells is an image teaser
            var hasImage = false
            row.forEach {
                // Once set, hasImage stays true for the remaining cells.
                if (isTeaserWithImage(it) || hasImage) {
                    hasImage = true
                }
            }
            return hasImage
        }
        return false
    }

    private fun bindBackground(teaserGroup: TeaserGroup) {
        // Maps the group's background value to a color resource, then resolves it against the
        // item's context.
        val backgroundColor = ContextCompat.getColor(itemView.context, getTeaserBackgroundColorResource(teaserGroup.layout.background))
        itemView.findViewById<LinearLayout>(R.id.narrowTeaser).setBackgroundColor(backgroundColor)
    }

    /**
     * Picks the holder type from the cell layout and inflates it; heading font and size are set
     * first, then the row-dependent flags, and the built config is applied before the caller binds
     * data.
     */
    private fun createTeaserViewHolder(hasLabel: Boolean, hasDivider: Boolean, isBreaking: Boolean, hasImage: Boolean, teaserLayout: TeaserLayout, row: List<TeaserLayout>): TeaserViewHolder {
        val viewHolder = getTeaserViewHolder(teaserLayout)
        viewHolder.inflate(inflater, itemView.findViewById<LinearLayout>(R.id.narrowTeaser), teaserClickListener)
        val config = setTeaserHeadingTextFontAndSize(FlowViewHolderConfig.Builder(), teaserLayout.headingSize, teaserLayout.cellType)

        // TeaserBigViewHolder.applyConfig turns this flag into zero start and end margins on the
        // title.
        if (row.size > 1) {
            config.hasTitleMargin(false)
        }

        config.setHasDivider(hasDivider)
        config.rowHasImage(hasImage)
        config.setIsBreaking(isBreaking)
        config.setHasLabel(hasLabel)

        viewHolder.applyConfig(config.build())
        return viewHolder
    }

    /**
     * Full width with weight 1. Example: a one-cell row gets no margins, a two-cell row gets
     * teaser_row_margin on all four sides of each cell and of the row.
     */
    private fun getLayoutParamsForRow(row: List<TeaserLayout>): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
        if (row.size > 1) {
            val margin = itemView.context.resources.getDimensionPixelSize(R.dimen.teaser_row_margin)
            params.setMargins(margin, margin, margin, margin)
        }
        return params
    }

    /**
     * Every row of a non-breaking group gets a label; in a Breaking group only row 0 does.
     */
    private fun checkHasLabel(index: Int, isBreaking: Boolean) = index == 0 || !isBreaking
}
