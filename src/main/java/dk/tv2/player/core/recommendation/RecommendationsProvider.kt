/*
 * Contract for a recommendation source: canHandle gates provider selection, and getRecommendations
 * returns the list asynchronously.
 */
package dk.tv2.player.core.recommendation

import dk.tv2.player.core.Request
import dk.tv2.player.core.Video

import io.reactivex.Single

interface RecommendationsProvider {
    fun canHandle(request: Request): Boolean
    fun getRecommendations(request: Request): Single<List<Video>>
}
