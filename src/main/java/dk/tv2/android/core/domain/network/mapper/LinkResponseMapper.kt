/*
 * Maps a link response to a Link entity, filling a missing url with an empty string and a missing
 * deeplink, video or article with that entity's empty() value.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Article
import dk.tv2.android.core.domain.entity.Deeplink
import dk.tv2.android.core.domain.entity.Link
import dk.tv2.android.core.domain.entity.Video
import dk.tv2.android.core.domain.network.response.LinkResponse

fun LinkResponse.toEntity(): Link {
    return Link(
            linkType = linkType,
            url = url.orEmpty(),
            deeplink = deeplink?.toEntity() ?: Deeplink.empty(),
            video = video?.toEntity() ?: Video.empty(),
            article = article?.toEntity() ?: Article.empty()
    )
}
