/*
 * The two text colours a TeaserLayout can choose between.
 */
package dk.tv2.android.core.domain.entity

enum class TeaserTextColor {
    DarkGray,
    White,
}
