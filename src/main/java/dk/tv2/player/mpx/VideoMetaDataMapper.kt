/*
 * Converts an MPX video metadata response into the player's Meta. Response fields supply the
 * content, and the originating request supplies the start position, article URL and main-video
 * flag.
 */
package dk.tv2.player.mpx

import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.meta.Provider
import dk.tv2.player.core.meta.tracking.AdobeTracking
import dk.tv2.player.core.meta.tracking.ConvivaTracking
import dk.tv2.player.core.meta.tracking.GallupTracking
import dk.tv2.player.mpx.network.video.response.VideoMetaData
import java.util.concurrent.TimeUnit

fun VideoMetaData.toContentInfo(request: MpxRequest): Meta {
    // Duration arrives in seconds and becomes milliseconds, so 90 gives 90000. Ads are allowed
    // unless some video type is "live" and the ad policy id is non-blank.
    return Meta(
        id = guid,
        title = title,
        subtitle = description,
        isLive = videoTypes.any { it.type == "live" },
        duration = TimeUnit.SECONDS.toMillis(duration.toLong()),
        lastKnownPosition = request.startPosition,
        category = category,
        provider = Provider.Mpx,
        imageUrl = thumbnail,
        adobeTracking = AdobeTracking(guid),
        convivaTracking = ConvivaTracking(guid),
        gallupTracking = GallupTracking(guid),
        publicationDate = pubDate,
        isAdAllowed = !videoTypes.any { it.type == "live" } || adPolicyId.isBlank(),
        url = request.articleUrl,
        isMain = request.isMain
    )
}
