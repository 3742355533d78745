/*
 * Bundles a link type and URL with a deeplink, a video and an article, all required.
 */
package dk.tv2.android.core.domain.entity

class Link(val linkType: LinkType, val url: String, val deeplink: Deeplink, val video: Video, val article: Article)
