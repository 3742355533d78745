/*
 * Video metadata read by property name; any missing field stays null, and duration and pubDate
 * arrive as numbers, not text.
 */
package dk.tv2.player.mpx.network.relatedvideos.response

import dk.tv2.player.core.utils.network.Response

class VideoResponse : Response {
    var title: String? = null

    var description: String? = null

    var guid: String? = null

    var thumbnail: String? = null

    var duration: Float? = null

    var pubDate: Long? = null

    var adPolicyId: String? = null

    var category: String? = null
}
