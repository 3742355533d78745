/*
 * Pairs a guid with an article and a video; any missing JSON field stays null.
 */
package dk.tv2.player.mpx.network.relatedvideos.response

import dk.tv2.player.core.utils.network.Response

class RelatedArticleVideoResponse : Response {
    var guid: String? = null

    var article: ArticleResponse? = null

    var video: VideoResponse? = null
}
