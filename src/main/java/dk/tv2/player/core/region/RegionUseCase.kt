/*
 * Returns the region cached per access token. A miss calls RegionService and stores only
 * successes. Any error becomes a fallback value that is not cached, so the next call retries.
 */
package dk.tv2.player.core.region

import dk.tv2.player.core.token.TokensManager

import io.reactivex.Single

class RegionUseCase(
        private val tokensManager: TokensManager,
        private val regionService: RegionService = RegionService()
) {
    private val regionCache = mutableMapOf<String, String>()

    fun getRegion(): Single<String> {
        val key = tokensManager.getTokens().accessToken
        val cachedRegion = regionCache[key]
        return if (cachedRegion == null) {
            regionService.getRegion()
                    .doOnSuccess { regionCache[key] = it }
                    .onErrorReturnItem("")
        } else {
            Single.just(cachedRegion)
        }
    }
}
