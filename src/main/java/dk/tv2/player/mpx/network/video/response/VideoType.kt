/*
 * One entry of VideoMetaData.videoTypes: a type label with its src string.
 */
package dk.tv2.player.mpx.network.video.response

import dk.tv2.player.core.utils.network.Response

data class VideoType(
    val type: String,
    val src: String
) : Response
