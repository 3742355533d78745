/*
 * Maps playback metadata and its entity into a player Meta, using a separate mapping for episodes.
 * Both mappings fill the tracking sections from the same optional tracking block, and each missing
 * section falls back to an empty tracking object or an empty string. The request supplies the
 * fallback id and the start position.
 */
package dk.tv2.player.ovp.extension

import dk.tv2.ovp.core.model.graphql.entity.Entity
import dk.tv2.ovp.core.model.graphql.entity.EntityPlaybackMeta
import dk.tv2.ovp.core.model.graphql.entity.Episode
import dk.tv2.ovp.core.model.graphql.playback.PlaybackMeta
import dk.tv2.player.core.Request
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.meta.Provider
import dk.tv2.player.core.meta.tracking.AdobeTracking
import dk.tv2.player.core.meta.tracking.ConvivaTracking
import dk.tv2.player.core.meta.tracking.GallupTracking
import dk.tv2.player.ovp.contentinfo.toTracking

import java.util.concurrent.TimeUnit

fun EntityPlaybackMeta.toContentInfo(request: Request): Meta {
    // Both branches have the same text, but the smart cast makes the first one call the Episode
    // overload; the else branch calls the general Entity overload.
    return when (val entity = entity) {
        is Episode -> entity.toContentInfo(meta, request)
        else -> entity.toContentInfo(meta, request)
    }
}

/**
 * Episodes are always marked not live, and the series title is used as the title.
 */
private fun Episode.toContentInfo(meta: PlaybackMeta, request: Request): Meta {
    return Meta(
        id = meta.tracking?.conviva?.guid ?: request.id,
        title = seriesTitle,
        subtitle = episodeNumber?.run { "$episodeNumber. $presentationSubtitle" } ?: presentationSubtitle,
        isLive = false,
        duration = TimeUnit.SECONDS.toMillis(meta.duration.toLong()),
        lastKnownPosition = request.startPosition,
        channelId = (originChannel.station)?.presentationSubtitle ?: DEFAULT_CHANNEL_TITLE,
        category = meta.tracking?.adobe?.category ?: "",
        labels = meta.tracking?.adobe?.labels ?: "",
        gallupTracking = meta.tracking?.gallup?.toTracking() ?: GallupTracking.empty(),
        convivaTracking = meta.tracking?.conviva?.toTracking() ?: ConvivaTracking.empty(),
        adobeTracking = meta.tracking?.adobe?.toTracking() ?: AdobeTracking.empty(),
        provider = Provider.Ovp,
        imageUrl = getImageUrl(),
    )
}

private fun Entity.toContentInfo(meta: PlaybackMeta, request: Request): Meta {
    return Meta(
        id = meta.tracking?.conviva?.guid ?: request.id,
        title = presentationTitle,
        subtitle = presentationSubtitle,
        isLive = meta.tracking?.adobe?.type == "live",
        duration = TimeUnit.SECONDS.toMillis(meta.duration.toLong()),
        lastKnownPosition = request.startPosition,
        channelId = meta.tracking?.gallup?.channelId ?: "",
        category = meta.tracking?.adobe?.category ?: "",
        labels = meta.tracking?.adobe?.labels ?: "",
        gallupTracking = meta.tracking?.gallup?.toTracking() ?: GallupTracking.empty(),
        convivaTracking = meta.tracking?.conviva?.toTracking() ?: ConvivaTracking.empty(),
        adobeTracking = meta.tracking?.adobe?.toTracking() ?: AdobeTracking.empty(),
        provider = Provider.Ovp,
        imageUrl = getImageUrl(),
    )
}

private const val DEFAULT_CHANNEL_TITLE = "TV 2 PLAY"
