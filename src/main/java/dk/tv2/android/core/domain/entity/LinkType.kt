/*
 * Kinds of link; the lowercase names are the exact spellings that name() returns and valueOf()
 * accepts.
 */
package dk.tv2.android.core.domain.entity

enum class LinkType {
    external,
    deeplink,
    mpx,
    ovp,
    article
}
