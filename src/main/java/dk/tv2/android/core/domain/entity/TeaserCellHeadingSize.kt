/*
 * Three heading sizes, one of the three settings held by TeaserLayout.
 */
package dk.tv2.android.core.domain.entity

enum class TeaserCellHeadingSize {
    Small,
    Medium,
    Large
}
