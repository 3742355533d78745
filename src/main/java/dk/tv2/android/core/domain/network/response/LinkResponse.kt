/*
 * Describes a link target by its required LinkType, with optional URL, deeplink, video or article
 * payloads that default to null.
 */
package dk.tv2.android.core.domain.network.response

import dk.tv2.android.core.domain.entity.LinkType
import dk.tv2.android.core.domain.network.VideoResponse

class LinkResponse (
    val linkType: LinkType,
    val url: String? = null,
    val deeplink: NewDeeplinkResponse? = null,
    val video: VideoResponse? = null,
    val article: ArticleResponse? = null
)
