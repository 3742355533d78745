/*
 * Kinds of source a teaser can come from, including EmptyList and Unknown.
 */
package dk.tv2.android.core.domain.entity

enum class TeaserProviderType {
    Ovp,
    Mpx,
    Decms,
    Prio,
    EmptyList,
    Unknown
}
