/*
 * Fetches the related videos for an article from ApiService and turns each API item into a player
 * Video. Each Video pairs an MpxRequest, keyed by guid and article identifier, with a Meta built
 * from the item's video and article fields.
 */
package dk.tv2.newsuilibrary.video

import dk.tv2.newslibrary.api.ApiService
import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.mpx.MpxRequest
import io.reactivex.Scheduler
import io.reactivex.Single

class RelatedVideoProvider(private val apiService: ApiService,
                           private val ioScheduler: Scheduler) {

    fun getRelatedVideos(articleId: String) : Single<List<Video>> {
        // The request is subscribed on the supplied io scheduler. No observeOn is applied, so the
        // mapping and the downstream callbacks also run there unless the caller switches threads.
        return apiService.getRelatedVideoes(articleId)
            .subscribeOn(ioScheduler)
            .map {
                // Duration is multiplied by 1000, so 90 becomes 90000. Ads are marked allowed only
                // when adPolicyId is empty.
                it.map { relatedVideo ->
                    Video(
                        MpxRequest(
                            id = relatedVideo.guid,
                            articleId = relatedVideo.article.identifier
                        ),
                        Meta(
                            id = relatedVideo.guid,
                            title = relatedVideo.video.title,
                            isLive = relatedVideo.article.is_live,
                            duration = relatedVideo.video.duration.toLong() * 1000,
                            category = relatedVideo.video.category,
                            labels = relatedVideo.article.label,
                            publicationDate = relatedVideo.video.pubDate.toLong(),
                            isAdAllowed = relatedVideo.video.adPolicyId.isEmpty(),
                            imageUrl = relatedVideo.video.thumbnail,
                            url = relatedVideo.article.url
                        )
                    )
                }
            }
    }
}
