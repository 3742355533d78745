/*
 * Resolves a region for a channel id, cached per access token. Only ids in regionalContent call
 * the service, and only on a cache miss. Other ids get the token's cached value or DEFAULT_REGION.
 */
package dk.tv2.player.core.region

import dk.tv2.player.core.token.TokensManager

import io.reactivex.Single

class ChannelRegionUseCase(
        private val tokensManager: TokensManager,
        private val regionService: RegionService = RegionService(),
        private val regionalContent: List<String> = REGIONAL_STATIONS
) {

    private val regionCache = mutableMapOf<String, String>()

    fun getRegion(guid: String): Single<String> {
        val key = tokensManager.getTokens().accessToken
        val cachedRegion = regionCache[key]

        // The cache is keyed by token, so a changed token misses it and refetches.
        return if (regionalContent.contains(guid) && cachedRegion == null) {
            regionService.getRegion()
                    .doOnSuccess { regionCache[key] = it }
        } else {
            Single.fromCallable { cachedRegion ?: DEFAULT_REGION }
        }
    }

    companion object {
        private const val DEFAULT_REGION = ""
        private val REGIONAL_STATIONS = listOf("TV2")
    }
}
