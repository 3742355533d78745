/*
 * Kinds of content a teaser's referenceId points to, plus EmptyList.
 */
package dk.tv2.android.core.domain.entity

enum class TeaserReferenceType {
    Opinion,
    Article,
    Gallery,
    Video,
    Episode,
    Series,
    Liveblog,
    Teaser,
    EmptyList
}
