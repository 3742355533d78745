/*
 * Data passed to MobilePlayerView.setNextVideo: a request plus its title and image URL.
 */
package dk.tv2.player.mobile.embedded

import dk.tv2.player.core.Request

data class NextVideo(val request: Request,
                     val title: String,
                     val imageUrl: String)
