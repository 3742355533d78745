/*
 * Turns one related-video response item into a Video that pairs a new non-main MpxRequest with its
 * Meta. Missing video or article data falls back to empty strings, zero duration, position 0 and
 * publication date -1. Only skipAds is copied from the originating request.
 */
package dk.tv2.player.mpx.network.relatedvideos

import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.meta.Provider
import dk.tv2.player.core.meta.tracking.AdobeTracking
import dk.tv2.player.core.meta.tracking.ConvivaTracking
import dk.tv2.player.core.meta.tracking.GallupTracking
import dk.tv2.player.mpx.MpxRequest
import dk.tv2.player.mpx.network.relatedvideos.response.RelatedArticleVideoResponse
import java.util.concurrent.TimeUnit

/**
 * The image prefers the article image over the video thumbnail. Ads are allowed when the ad policy
 * id is null or blank, or when the article is not explicitly live. A missing article therefore
 * allows ads. A duration of 120 seconds becomes 120000 ms.
 */
fun RelatedArticleVideoResponse.toVideo(request: MpxRequest) = Video(
        request = MpxRequest(
                id = video?.guid ?: "",
                articleId = article?.identifier ?: "",
                articleUrl = article?.url ?: "",
                skipAds = request.skipAds,
                isMain = false),
        meta = Meta(
                id = video?.guid ?: "",
                title = video?.title ?: "",
                isLive = article?.isLive ?: false,
                imageUrl = article?.imageUrl ?: video?.thumbnail ?: "",
                duration = TimeUnit.SECONDS.toMillis(video?.duration?.toLong() ?: 0),
                lastKnownPosition = 0,
                category = video?.category ?: "",
                subtitle = video?.description ?: "",
                provider = Provider.Mpx,
                gallupTracking = GallupTracking(video?.guid ?: ""),
                convivaTracking = ConvivaTracking(video?.guid ?: ""),
                adobeTracking = AdobeTracking(video?.guid ?: ""),
                labels = article?.label ?: "",
                publicationDate = video?.pubDate ?: -1,
                isAdAllowed = video?.adPolicyId.isNullOrBlank() || article?.isLive != true,
                url = article?.url ?: "",
                isMain = false)
)
