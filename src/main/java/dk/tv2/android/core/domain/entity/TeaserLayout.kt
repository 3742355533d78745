/*
 * Bundles heading size, text colour and cell type; data-class equality compares all three.
 */
package dk.tv2.android.core.domain.entity

data class TeaserLayout(
    val headingSize: TeaserCellHeadingSize,
    val textColor: TeaserTextColor,
    val cellType: TeaserCellType
)
