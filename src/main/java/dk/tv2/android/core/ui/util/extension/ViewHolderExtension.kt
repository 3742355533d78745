/*
 * Sets the font and size of teaser headings. setHeaderTextSize and setHeaderTextFont take a dimen
 * or font resource id and apply it straight to a view holder's titleView.
 * setTeaserHeadingTextFontAndSize does not touch any view. Instead it picks such resource ids from
 * a cell type and a heading size and records them on a FlowViewHolderConfig.Builder. It then hands
 * that builder back to the caller.
 */
package dk.tv2.android.core.ui.util.extension

import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

import dk.tv2.android.core.domain.entity.TeaserCellHeadingSize
import dk.tv2.android.core.domain.entity.TeaserCellType
import dk.tv2.android.core.ui.FlowViewHolderConfig
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.flow.viewholder.NarrowTeaserGroupViewHolder
import dk.tv2.android.core.ui.flow.viewholder.TeaserViewHolder

/**
 * getDimension returns pixels already scaled for the display, so the unit must be COMPLEX_UNIT_PX;
 * passing SP or DP here would scale the value a second time.
 */
fun TeaserViewHolder.setHeaderTextSize(headerSize: Int) {
    this.titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            this.titleView.resources.getDimension(headerSize)
    )
}

/**
 * The font is resolved through the title view's own context, so it follows that context's
 * resources.
 */
fun TeaserViewHolder.setHeaderTextFont(fontId: Int) {
    this.titleView.typeface = ResourcesCompat.getFont(this.titleView.context, fontId)
}

/**
 * Maps a cell type and heading size to a font and a dimen resource and writes both onto config.
 * For example, ListItem with Medium sets alrightsanslt_regular and teaser_heading_size_small.
 * Every path through the branches sets exactly one font id and one size.
 */
fun NarrowTeaserGroupViewHolder.setTeaserHeadingTextFontAndSize(config: FlowViewHolderConfig.Builder,
                                                                size: TeaserCellHeadingSize,
                                                                cellType: TeaserCellType): FlowViewHolderConfig.Builder {
    // Each listed cell type has its own table over Small, Medium and Large. The else branch gives
    // any other cell type one fixed style, whatever the heading size.
    when (cellType) {
        // For NoImage, Medium looks the same as Small. Only Large steps up, to the black font at
        // medium size.
        TeaserCellType.NoImage -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_medium)
                }
            }
        }
        // For Big, each heading size gets its own size dimen. Only Small uses the bold font;
        // Medium and Large use black.
        TeaserCellType.Big -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_medium)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_large)
                }
            }
        }
        // BigBigImage uses the same table as Big: Small is bold and small, Medium is black and
        // medium, Large is black and large.
        TeaserCellType.BigBigImage -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_medium)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_large)
                }
            }
        }
        // For Small cells, the size stays small at every heading size. Large differs from Small
        // and Medium only by switching to the black font.
        TeaserCellType.Small -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
            }
        }
        // SmallWithTime repeats the Small table exactly, so a change to one of them does not carry
        // over to the other.
        TeaserCellType.SmallWithTime -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
            }
        }
        // ImageTeaserBig follows the Big table, stepping one size per heading size.
        TeaserCellType.ImageTeaserBig -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_medium)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_large)
                }
            }
        }
        // ImageTeaserSmall also follows the Big table, even though the type's name suggests a
        // small cell; its Large heading uses the large dimen.
        TeaserCellType.ImageTeaserSmall -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_medium)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_large)
                }
            }
        }
        // For ListItem, Medium gets the regular font, which is lighter than the bold used for
        // Small, while both keep the small size. Large jumps straight to black at the large size.
        TeaserCellType.ListItem -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_regular)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_large)
                }
            }
        }

        // Message matches ListItem for Small and Medium. Its Large keeps the small size and
        // changes only the font, to black.
        TeaserCellType.Message -> {
            when (size) {
                TeaserCellHeadingSize.Small -> {
                    config.fontId(R.font.alrightsanslt_bold)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Medium -> {
                    config.fontId(R.font.alrightsanslt_regular)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
                TeaserCellHeadingSize.Large -> {
                    config.fontId(R.font.alrightsanslt_black)
                    config.fontSize(R.dimen.teaser_heading_size_small)
                }
            }
        }

        else -> {
            // Any cell type not listed above gets the regular font at medium size, for every
            // heading size.
            config.fontId(R.font.alrightsanslt_regular)
            config.fontSize(R.dimen.teaser_heading_size_medium)
        }
    }
    // Returns the builder it was given rather than a new one, so the caller can keep chaining on
    // it.
    return config
}
