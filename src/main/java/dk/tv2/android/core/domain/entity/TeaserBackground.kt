/*
 * Four background styles a teaser can use, including a None member.
 */
package dk.tv2.android.core.domain.entity

enum class TeaserBackground {
    Breaking,
    LightGray,
    DarkGray,
    None,
}
