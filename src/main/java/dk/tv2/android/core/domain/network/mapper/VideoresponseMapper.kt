/*
 * Maps a video response to a Video holding only its videoId.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Video
import dk.tv2.android.core.domain.network.VideoResponse

fun VideoResponse.toEntity(): Video = Video(videoId = videoId)
