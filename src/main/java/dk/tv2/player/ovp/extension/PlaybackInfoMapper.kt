/*
 * Converts playback info into the player's video stream and ad models. Yospace detection depends
 * on the SMIL ad vendor, and it sets both the stream type and an extra query parameter on the
 * stream URL.
 */
package dk.tv2.player.ovp.extension

import android.net.Uri

import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo
import dk.tv2.player.core.stream.StreamType
import dk.tv2.player.core.stream.ad.Ad
import dk.tv2.player.core.stream.ad.Vendor
import dk.tv2.player.core.stream.video.VideoStream

private const val VENDOR_YOSPACE = "yospace"
private const val YOSPACE_QUERY_PARAMETER = "yo.ac"

fun PlaybackInfo.toVideo(positionMs: Long): VideoStream {
    return VideoStream(
        url = getStreamUrl(),
        drmToken = smil.securityLicense?.token ?: "",
        licenseUrl = smil.securityLicense?.url ?: "",
        positionMs = positionMs,
        type = if (isYospace()) StreamType.Yospace else StreamType.Unknown,
    )
}

private fun PlaybackInfo.getStreamUrl(): String = when {
    isYospace() -> smil.video.src.appendYospaceStreamParams()
    else -> smil.video.src
}

fun PlaybackInfo.Ad.toAd() = Ad(
    url = url.orEmpty(),
    ppid = ppid.orEmpty(),
    vendor = Vendor.values().firstOrNull { it.id == vendor } ?: Vendor.Unknown
)

private fun String.appendYospaceStreamParams() = Uri.parse(this)
    .buildUpon()
    .appendQueryParameter(YOSPACE_QUERY_PARAMETER, "true")
    .build()
    .toString()

/**
 * This is false when the SMIL has no ad block.
 */
private fun PlaybackInfo.isYospace() = smil.ad?.vendor == VENDOR_YOSPACE
